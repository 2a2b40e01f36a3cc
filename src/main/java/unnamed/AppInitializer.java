/*
 * Hands the display metrics to DensityUtil; this must run before any dp or sp conversion.
 */
package unnamed;

import android.content.Context;

public class AppInitializer {
    public static void init(Context context) {
        DensityUtil.metrics = context.getResources().getDisplayMetrics();
    }
}
