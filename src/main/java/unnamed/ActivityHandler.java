/*
 * Handles messages on the main looper so the activity's home page can be updated after callbacks
 * from elsewhere. The theme-state message compares the launcher's current theme with this app's
 * package name.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;

/** 2: binds again. 3: the home page shows whether this theme is in use. */
public class ActivityHandler extends Handler {
    private final ljeekETHWActivity activity;

    public ActivityHandler(ljeekETHWActivity activity) {
        // Binds to the main looper whatever thread creates it, so handleMessage may touch views.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ThemeFragment homeFragment = ljeekETHWActivity.getHomeFragment(activity);
        if (msg.what == 2) {
            activity.bindHomeService();
        } else if (msg.what == 3 && homeFragment != null) {
            RemoteLauncher binder = activity.themeBinder;
            try {
                // A null binder counts as not in use, and no remote call is made.
                homeFragment.setThemeInUse(binder != null && activity.getPackageName().equals(binder.getCurrentTheme()));
            } catch (RemoteException e) {
                // A failed remote call is also treated as not in use.
                homeFragment.setThemeInUse(false);
            }
        }
    }
}
