package standins;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import app.theme.R;
import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;
import unnamed.UrlConstants;

/**
 * The start, with Robolectric as host. Plays the launcher: installs its stand-in, points sHomeInfoUrl
 * at the home-info stand-in, opens the screen with the extras from system properties, prints it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherDriver {
    @Test
    public void start() throws Exception {
        String home = System.getProperty("home");
        LauncherService.install("app.cobo.launcher");
        HomeInfoServer server = new HomeInfoServer();
        server.put(RuntimeEnvironment.getApplication().getPackageName(), "app.cobo.launcher");
        UrlConstants.sHomeInfoUrl = server.url();
        ljeekETHWActivity activity = Robolectric.buildActivity(ljeekETHWActivity.class, new Intent()
                .putExtra("from", System.getProperty("from")).putExtra("home", home)
                .putExtra("onlauncher", Boolean.getBoolean("onlauncher"))
                .putExtra("currenttab", Integer.getInteger("currenttab", 0))).setup().get();
        await(() -> activity.themeBinder != null && (home != null || answered()));
        server.stop();
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("tab: " + ((TextView) tabs.getChildAt(i)).getText()
                    + (i == ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem() ? " (current)" : ""));
        }
        ShadowLog.getLogsForTag("PackageResponseListener").forEach(log -> System.out.println("home-info " + log.msg));
        System.out.println("launcher: " + activity.getHomePkgName() + ", bound: " + (activity.themeBinder != null));
    }

    public static boolean answered() {
        return !ShadowLog.getLogsForTag("PackageResponseListener").isEmpty()
                || !ShadowLog.getLogsForTag("PackageErrorListener").isEmpty();
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
