/*
 * Finds a resource id by type and name in this app's package; the platform returns 0 when nothing
 * matches.
 */
package unnamed;

import android.content.Context;

public class ResourceLookup {
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
