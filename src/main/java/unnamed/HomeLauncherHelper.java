/*
 * Answers launcher questions through the package manager, using one shared main/home intent that
 * is copied rather than changed. When the activity has no launcher package, it is filled from
 * saved preferences, or else from a fixed default. The chooser path opens the home picker if that
 * launcher is installed, and its store page if not.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;

public class HomeLauncherHelper {
    /**
     * Shared across calls and never modified: launchHome copies it before setting a package, and
     * createChooser only wraps it.
     */
    private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Any installed package returns info; only a missing one throws, which is read as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchHome(Context context, String packageName) {
        // An empty or null name leaves the package unset, so the system resolves any home app.
        // NEW_TASK lets a non-activity context start it.
        context.startActivity(new Intent(HOME).setPackage(TextUtils.isEmpty(packageName) ? null : packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static ComponentName getCurrentHome(Context context) {
        // MATCH_DEFAULT_ONLY resolves the user's default home. When none is set, the system
        // resolver from package android answers, and that case is reported as null.
        ResolveInfo info = context.getPackageManager().resolveActivity(HOME, PackageManager.MATCH_DEFAULT_ONLY);
        ActivityInfo home = info == null ? null : info.activityInfo;
        return home == null || "android".equals(home.packageName) ? null : new ComponentName(home.packageName, home.name);
    }

    public static void prepareHomeChooser(ljeekETHWActivity activity) {
        // A name that is already set is left alone, and a saved package takes priority over the
        // fixed default.
        if (TextUtils.isEmpty(activity.getHomePkgName())) {
            String saved = HomePrefs.getHomePackage(activity.getApplicationContext());
            ljeekETHWActivity.setHomePkgName(activity, TextUtils.isEmpty(saved) ? "app.cobo.launcher" : saved);
        }
    }

    public static void showHomeChooser(ljeekETHWActivity activity, String appName, String homePackage) {
        // The store page is a market: URI with the launcher package as its id.
        activity.startActivity(isInstalled(activity, homePackage) ? Intent.createChooser(HOME, appName)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + homePackage)));
    }
}
