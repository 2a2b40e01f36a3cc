/*
 * Stores the launcher's binder on the activity when the service connects and clears it on
 * disconnect, each time under the activity's lock. It then posts message 3 so the main-thread
 * handler refreshes the home page's theme state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;

public class LauncherServiceConnection implements ServiceConnection {
    private final ljeekETHWActivity activity;

    public LauncherServiceConnection(ljeekETHWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (activity.lock) {
            activity.themeBinder = RemoteLauncher.Stub.asInterface(binder);
        }
        // Posted after the lock is released, so the message is sent without holding it.
        ljeekETHWActivity.getHandler(activity).sendEmptyMessage(3);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (activity.lock) {
            activity.themeBinder = null;
        }
        ljeekETHWActivity.getHandler(activity).sendEmptyMessage(3);
    }
}
