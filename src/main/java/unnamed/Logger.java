/*
 * Writes debug lines only when the activity reports debug mode, while info lines always go to the
 * system log.
 */
package unnamed;

import android.util.Log;

import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;

public class Logger {
    public static void debug(String tag, String msg) {
        if (ljeekETHWActivity.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
