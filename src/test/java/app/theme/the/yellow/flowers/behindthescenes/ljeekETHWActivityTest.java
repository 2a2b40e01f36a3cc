/*
 * Drives the theme activity end to end under Robolectric, against a local home-info server and
 * in-process launcher services. Each test starts a fresh server and points UrlConstants at it. It
 * then opens the activity with an optional launcher package and tab index and waits until the
 * launcher question is settled. Finally it drains the main looper, so posted handler messages have
 * run before any assertion. The tests cover the tab strip, the themes list, version tracking, the
 * opened broadcast, launcher discovery and binding, applying a theme, the wallpaper result and the
 * wallpaper engine's drawing.
 */
package app.theme.the.yellow.flowers.behindthescenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.v4.app.ListFragment;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.theme.R;
import standins.HomeInfoServer;
import standins.LauncherDriver;
import standins.LauncherService;
import unnamed.FragmentFactory;
import unnamed.HomePrefs;
import unnamed.UrlConstants;

@RunWith(RobolectricTestRunner.class)
public class ljeekETHWActivityTest {
    private static final String LAUNCHER = "app.cobo.launcher";
    private static final String PRO = "app.cobo.launcher.pro";
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * The theme's own package, which a launcher must report as current for the theme to count as
     * in use.
     */
    private final String theme = application.getPackageName();
    private HomeInfoServer server;

    @Before
    public void startHomeInfo() throws Exception {
        server = new HomeInfoServer();
        // Pointing the static URL at this test's server keeps each test's replies separate.
        UrlConstants.sHomeInfoUrl = server.url();
    }

    @After
    public void stopHomeInfo() {
        server.stop();
    }

    /**
     * home goes into the intent's home extra; null leaves the activity to ask the server.
     */
    private ActivityController<ljeekETHWActivity> open(String home, int currentTab) throws Exception {
        ActivityController<ljeekETHWActivity> controller = Robolectric.buildActivity(ljeekETHWActivity.class,
                new Intent(application, ljeekETHWActivity.class).putExtra("home", home)
                        .putExtra("currenttab", currentTab)).setup();
        // With a home given there is nothing to wait for; otherwise this blocks until
        // LauncherDriver reports an answer.
        LauncherDriver.await(() -> home != null || LauncherDriver.answered());
        // Runs queued main-looper messages, such as message 3 from a service connection, before
        // the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Button button(ljeekETHWActivity activity, int id) {
        return ljeekETHWActivity.getHomeFragment(activity).getView().findViewById(id);
    }

    private static boolean logged(String event) {
        // Matches on the suffix, because each EventLogger line begins with the app key and package
        // name.
        return ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(log -> log.msg.endsWith(": " + event));
    }

    @Test
    public void showsThreeTabsWithTheRequestedOneClampedAndReportsATap() throws Exception {
        // Tab 5 is past the last of three pages, so the pager clamps it to page 2.
        ViewGroup tabs = open(LAUNCHER, 5).get().findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Themes", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(2).isSelected());
        // Opening on a page logs no tab event; only the later selection does.
        assertFalse(logged("tab_themes"));
        // The click moves the pager to page 1. That must both move the selected state and log the
        // themes event.
        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(2).isSelected());
        assertTrue(logged("tab_themes"));
    }

    @Test
    public void themesPageListsInstalledThemesAndOpensOne() throws Exception {
        // Registers two extra apps that answer the themes action, each labelled with its package
        // name.
        for (String other : new String[]{"red.roses", "blue.sea"}) {
            ComponentName main = new ComponentName(other, other + ".Main");
            shadowOf(application.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = other;
            shadowOf(application.getPackageManager()).addIntentFilterForActivity(
                    main, new IntentFilter(FragmentFactory.THEMES_ACTION));
        }
        ljeekETHWActivity activity = open(LAUNCHER, 1).get();
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so this finds the page at position 1.
        ListView list = ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")).getListView();
        String labels = "";
        for (int i = 0; i < list.getCount(); i++) {
            labels += list.getItemAtPosition(i) + ";";
        }
        // Checks presence only, because the package manager's order is not fixed.
        assertTrue(labels, labels.contains("red.roses;") && labels.contains("blue.sea;"));
        // Counts the labels before red.roses. With blue.sea;red.roses; the prefix blue.sea; splits
        // into blue.sea and an empty tail, so 2 minus 1 gives position 1. With red.roses first,
        // the prefix is empty and gives 0.
        int roses = labels.substring(0, labels.indexOf("red.roses;")).split(";", -1).length - 1;
        list.performItemClick(null, roses, roses);
        assertEquals("red.roses.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkNewUserStoresTheVersionOnFirstRunAndUpgradesOnly() throws Exception {
        open(LAUNCHER, 0);
        // The first run saves the installed version code, 1 here, and logs new_user.
        assertEquals(1, ljeekETHWActivity.getSavedVersionCode(application));
        assertTrue(logged("new_user"));
        // Raising the installed version to 14 makes the next check an upgrade: not new, 14 saved,
        // and up_user logged.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(theme).versionCode = 14;
        assertFalse(ljeekETHWActivity.checkNewUser(application));
        assertEquals(14, ljeekETHWActivity.getSavedVersionCode(application));
        assertTrue(logged("up_user"));
        // With 20 saved, above the installed 14, the check neither reports a new user nor
        // overwrites the stored value.
        ljeekETHWActivity.saveVersionCode(application, 20);
        assertFalse(ljeekETHWActivity.checkNewUser(application) || 20 != ljeekETHWActivity.getSavedVersionCode(application));
    }

    @Test
    public void pausingBroadcastsThatTheThemeWasOpened() throws Exception {
        open(LAUNCHER, 0).pause();
        // Only the first broadcast is checked, so pausing must send this one before any other.
        Intent opened = shadowOf(application).getBroadcastIntents().get(0);
        assertEquals("app.cobo.launcher.theme.apk_action.OPENED", opened.getAction());
        assertEquals(theme, opened.getStringExtra("pkg"));
    }

    @Test
    public void bindsTheLauncherThatTheHomeInfoServerNames() throws Exception {
        // The server maps this theme's package to the launcher, and that launcher is ready to
        // accept a bind.
        server.put(theme, LAUNCHER);
        LauncherService.answerBind(LAUNCHER);
        // With no home extra, the launcher must come from the server reply, be saved and be bound.
        ljeekETHWActivity activity = open(null, 0).get();
        assertEquals(LAUNCHER, activity.getHomePkgName());
        assertEquals(LAUNCHER, HomePrefs.getHomePackage(application));
        assertNotNull(activity.themeBinder);
    }

    @Test
    public void withoutTheServerBindsTheSavedLauncher() throws Exception {
        // The server names no launcher here, so the saved package is what gets chosen and bound.
        HomePrefs.saveHomePackage(application, PRO);
        LauncherService.answerBind(PRO);
        ljeekETHWActivity activity = open(null, 0).get();
        assertEquals(PRO, activity.getHomePkgName());
        assertNotNull(activity.themeBinder);
    }

    @Test
    public void aResumeWithoutBinderBindsAgainAndShowsTheThemeInUse() throws Exception {
        ActivityController<ljeekETHWActivity> controller = open(LAUNCHER, 0);
        ljeekETHWActivity activity = controller.get();
        // No service answers the bind yet, so the binder stays null and the button reads Apply.
        assertNull(activity.themeBinder);
        assertEquals("Apply", button(activity, R.id.apply).getText().toString());
        // Only now does a launcher accept the bind, and it is already using this theme.
        LauncherService.answerBind(LAUNCHER).applyTheme(theme);
        // Resuming without a binder binds again; once the looper runs, message 3 updates the
        // button.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.theme_is_using), button(activity, R.id.apply).getText().toString());
    }

    @Test
    public void applyMakesThisTheLaunchersThemeAndGoesHome() throws Exception {
        // The launcher is installed and serving before the activity opens.
        LauncherService launcher = LauncherService.install(LAUNCHER);
        ljeekETHWActivity activity = open(null, 0).get();
        button(activity, R.id.apply).performClick();
        assertEquals(theme, launcher.getCurrentTheme());
        // A successful apply ends with result 5, a finish and a home intent limited to the
        // launcher's package.
        assertEquals(5, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(LAUNCHER, shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void applyOfTheCurrentThemeReloadsItAndWithoutBinderOffersTheLauncher() throws Exception {
        LauncherService.install(LAUNCHER).applyTheme(theme);
        ljeekETHWActivity activity = open(null, 0).get();
        button(activity, R.id.apply).performClick();
        // Applying the theme already in use asks the launcher to reload once, shows the in-use
        // toast and finishes.
        assertEquals(1, ((LauncherService) activity.themeBinder).reloads);
        assertEquals(activity.getString(R.string.theme_is_using), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // PRO is named but neither installed nor serving, so apply has no binder and takes the
        // chooser path, which here means the store page.
        activity = open(PRO, 0).get();
        button(activity, R.id.apply).performClick();
        assertEquals("market://details?id=" + PRO, shadowOf(activity).getNextStartedActivity().getDataString());
        // Once PRO is installed, the same click opens the home chooser instead.
        LauncherService.install(PRO);
        button(activity, R.id.apply).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aNewLiveWallpaperAppliesTheThemeAndGoesHome() throws Exception {
        // Opened before any launcher is installed, so this activity never gets a binder.
        ljeekETHWActivity early = open(LAUNCHER, 0).get(); // its launcher hasn't connected
        LauncherService launcher = LauncherService.install(LAUNCHER);
        ljeekETHWActivity activity = open(null, 0).get();
        button(activity, R.id.wallpaper).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, chooser.requestCode);
        // Grants the permission that setWallpaperComponent requires.
        shadowOf(application).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(application).setWallpaperComponent(
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // An OK result for 111, with this theme's wallpaper set, applies the theme, goes home and
        // finishes.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(theme, launcher.getCurrentTheme());
        assertTrue(activity.isFinishing());
        // Even without a binder, an OK wallpaper result still finishes the activity.
        early.onActivityResult(111, Activity.RESULT_OK, null);
        assertTrue(early.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVisibleWallpaperEngineDrawsTheWallpaperAtTheTopLeft() {
        // Creates the engine straight from the service, with no system wallpaper connection.
        WallpaperService.Engine engine = Robolectric.setupService(taRqHVQnService.class).onCreateEngine();
        // As the system gives the engine a surface: here one over a 64 x 64 screen.
        Bitmap screen = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = new Surface() {
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(screen);
            }

            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
        // Sets the engine's private drawing flag, so the visibility change below can draw.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onVisibilityChanged(true);
        // The top-left pixel has the expected color while the centre stays transparent, so the
        // drawing covers a corner, not the whole 64 x 64 screen.
        assertEquals(0xfff2c21a, screen.getPixel(0, 0));
        assertEquals(0, screen.getPixel(32, 32));
    }
}
