/*
 * Persists the chosen launcher package in private shared preferences and times the home-info
 * request. onHomeInfoRequested stamps the start, and roundTrip gives the milliseconds elapsed
 * since then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

public class HomePrefs {
    /**
     * Shared by the whole process and not synchronized. If no request was stamped, roundTrip
     * returns the time since boot.
     */
    private static long requestTime;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("home_prefs", Context.MODE_PRIVATE);
    }

    public static void saveHomePackage(Context context, String homePackage) {
        // apply writes to disk asynchronously, but getHomePackage sees the new value at once.
        prefs(context).edit().putString("home_pkg", homePackage).apply();
    }

    public static String getHomePackage(Context context) {
        return prefs(context).getString("home_pkg", null);
    }

    public static void onHomeInfoRequested() {
        requestTime = SystemClock.elapsedRealtime();
    }

    static long roundTrip() {
        return SystemClock.elapsedRealtime() - requestTime;
    }
}
