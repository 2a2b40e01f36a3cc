/*
 * Converts dp and sp to whole pixels using the display metrics stored by AppInitializer, rounding
 * to the nearest pixel. For example, 10 dp at density 1.5 gives 15.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtil {
    static DisplayMetrics metrics;

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int spToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }
}
