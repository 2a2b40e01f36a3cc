package standins;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import unnamed.RemoteLauncher;

/**
 * Stand-in for the launcher's remote service (the launcher is another program). It keeps the
 * current theme that applyTheme sets, and counts reloads.
 */
public class LauncherService extends RemoteLauncher.Stub {
    private String currentTheme = "default";
    public int reloads;

    public void applyTheme(String packageName) {
        currentTheme = packageName;
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public void reloadTheme() {
        reloads++;
    }

    public static LauncherService install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return answerBind(packageName);
    }

    /** A bind to the package's remote service reaches a new stand-in. */
    public static LauncherService answerBind(String packageName) {
        LauncherService service = new LauncherService();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("app.cobo.launcher.remote_service").setPackage(packageName),
                new ComponentName(packageName, "Remote"), service);
        return service;
    }
}
