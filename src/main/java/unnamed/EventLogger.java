package unnamed;

import android.content.Context;

/** The analytics service behind the app key can't be had: an event is only logged. */
public class EventLogger {
    public static void logEvent(Context context, String event) {
        Logger.info("EventLogger", AppConfig.appKey + " " + AppConfig.packageName + ": " + event);
    }
}
