/*
 * Keeps one notifier per application context and forwards named events to the event logger, but
 * only while an activity is registered. register and unregister mark the time during which events
 * count.
 */
package unnamed;

import android.content.Context;

import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;

/** One per application: reports events while a screen is in front. */
public class TabNotifier {
    private static TabNotifier instance;
    private final Context context;
    private ljeekETHWActivity activity;

    private TabNotifier(Context context) {
        this.context = context;
    }

    public static synchronized TabNotifier getInstance(Context context) {
        // A changed application context replaces the instance, which also drops any registration.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TabNotifier(context.getApplicationContext());
        }
        return instance;
    }

    public void register(ljeekETHWActivity activity) {
        this.activity = activity;
    }

    public void unregister(ljeekETHWActivity activity) {
        // Only the registered activity can clear itself. An older activity unregistering after a
        // newer one registered leaves the newer one in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void notifyResumed() {
        report("resumed");
    }

    public void sendTabNotificationToThemes() {
        report("tab_themes");
    }

    public void sendTabNotificationToIcons() {
        report("tab_icons");
    }

    public void notifyHomeChooserShown() {
        report("home_chooser");
    }

    public void notifyApplyTheme() {
        report("apply_theme");
    }

    private void report(String event) {
        // With no activity registered, the event is dropped.
        if (activity != null) {
            EventLogger.logEvent(context, event);
        }
    }
}
