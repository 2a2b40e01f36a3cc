/*
 * Builds a query string from this app's URL-encoded package name and its version code, which is 0
 * if the package info is not found.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class HomePackageResolver {
    public static String buildQuery(Context context) {
        String packageName = context.getPackageName();
        return "pkg=" + Uri.encode(packageName) + "&vc=" + VersionHelper.getVersionCode(context, packageName);
    }
}
