/*
 * Runs the theme app's main screen. On creation it reads the launch extras and settles which home
 * launcher package to talk to: the intent's "home" extra, or else a network lookup plus a check of
 * installed launcher packages. It then builds the tabbed pager, binds the launcher's remote
 * service and records the current wallpaper. themeBinder starts null; applyTheme uses it when it
 * is set and falls back to a home chooser when it is not. onResume and onPause register and
 * unregister with TabNotifier, and a version code kept in shared preferences tells first installs
 * and upgrades apart.
 */
package app.theme.the.yellow.flowers.behindthescenes;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.theme.R;
import app.theme.view.PagerSlidingTabStrip;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import unnamed.RemoteLauncher;
import unnamed.AppInitializer;
import unnamed.VersionHelper;
import unnamed.EventLogger;
import unnamed.TabNotifier;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.HomePackageResolver;
import unnamed.UrlConstants;
import unnamed.HomeLauncherHelper;
import unnamed.ThemeFragment;
import unnamed.FragmentFactory;
import unnamed.PackageResponseListener;
import unnamed.PackageErrorListener;
import unnamed.TabPageChangeListener;
import unnamed.ActivityHandler;
import unnamed.LauncherServiceConnection;
import unnamed.HomePrefs;
import unnamed.k;
import unnamed.AppConfig;
import unnamed.o;
import unnamed.t;

public class ljeekETHWActivity extends k {
    /**
     * False and never changed in this class, so the Log and printStackTrace branches guarded by it
     * do not run.
     */
    private static boolean debug = false;
    /**
     * Read through getAdapterSeq and advanced through nextAdapterSeq.
     */
    private int adapterSeq = 0;

    private String packageName;
    /**
     * Stays null until other code assigns it. Each use in this class checks for null first.
     */
    public RemoteLauncher themeBinder = null;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    private String[] tabTitles;
    private String[] singleTabTitles;
    /**
     * Comes from the "currenttab" extra and defaults to 0. It picks both the starting pager page
     * and the notification that applyInitialTab sends.
     */
    private int initialTab;
    private int selectedTab;

    private boolean fromLauncher = false;
    /**
     * When true, applyTheme sets result 5 instead of launching home in the already-applied case.
     */
    private boolean onLauncher = false;

    private String homePkgName;
    /**
     * A snapshot taken in onCreate. WallpaperManager returns null here when the wallpaper is
     * static rather than live, and onActivityResult compares against this value.
     */
    private WallpaperInfo currentWallpaper;
    private String launcherPkg;
    private String targetPkg;

    private String appName;
    /**
     * Lets onResume skip its rebind message on the resume that directly follows onCreate.
     */
    private boolean firstResume = true;

    public Object lock = new Object();

    /**
     * Set by TabPagerAdapter.getItem each time page 0 is created, so it holds the latest page-0
     * fragment.
     */
    private ThemeFragment homeFragment;

    private Handler handler = new ActivityHandler(this);
    private ServiceConnection connection = new LauncherServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.setAppKey("YOUR_APP_KEY");
        AppConfig.setPackageName(getPackageName());
        AppInitializer.init(this);
        firstResume = true;
        setContentView(R.layout.main_activity);
        Intent intent = getIntent();

        // Calling equals on the literal tolerates a missing "from" extra, which comes back as
        // null.
        if ("launcher".equals(intent.getStringExtra("from"))) {
            fromLauncher = true;
        }
        onLauncher = intent.getBooleanExtra("onlauncher", false);
        homePkgName = intent.getStringExtra("home");
        appName = getString(R.string.app_name);
        initialTab = intent.getIntExtra(
                "currenttab", 0);
        Logger.debug("ljeekETHWActivity", "mHomePkgName:" + homePkgName);
        // With no home package from the intent, one is requested from the server and the response
        // listeners handle the reply. Otherwise the given package is saved.
        if (TextUtils.isEmpty(homePkgName)) {
            requestPackageInfo(UrlConstants.sHomeInfoUrl
                    + HomePackageResolver.buildQuery(this));
        } else {
            HomePrefs.saveHomePackage(getApplicationContext(),
                    homePkgName);
        }

        // Three titles give the full tab layout and one gives the single-tab layout. initTabs
        // chooses between them.
        tabTitles = new String[]{
                getString(R.string.beautify),
                getString(R.string.themes),
                getString(R.string.icons),};
        singleTabTitles = new String[]{getString(R.string.app_name)};

        initTabs();

        // The package request above is asynchronous, so at this point homePkgName may still be
        // empty and bindHomeService falls back to checking installed packages.
        bindHomeService();
        // Message 3 is queued to the handler after the bind is started.
        handler.sendEmptyMessage(3);
        // Recorded here so that a wallpaper chosen later can be told apart from this one.
        loadWallpaperInfo();
        checkNewUser(getApplicationContext());

    }

    /**
     * Tags the request "obj". The retry policy starts with a 3500 ms timeout and allows 3 retries
     * with Volley's default backoff multiplier of 1, which doubles the timeout each retry: 3500,
     * 7000, 14000, then 28000 ms, for up to four attempts.
     */
    private void requestPackageInfo(String url) {
        Logger.debug("ljeekETHWActivity", "request pkg url:" + url);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new PackageResponseListener(
                        this), new PackageErrorListener(this));
        request.setTag("obj");
        request.setRetryPolicy(new DefaultRetryPolicy(3500,
                3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        HomePrefs.onHomeInfoRequested();
        YxKyOCyPApp.getRequestQueue().add(request);
    }

    public String getHomePkgName() {
        return homePkgName;
    }

    /**
     * Preference order is the existing homePkgName, then the pro launcher package, then the base
     * launcher package. A fallback that is found gets saved. If none is found, the bind uses only
     * the action with no package set.
     */
    public void bindHomeService() {
        Logger.debug("ljeekETHWActivity", "bindHomeService pkg:" + getHomePkgName());
        if (TextUtils.isEmpty(getHomePkgName())) {
            if (HomeLauncherHelper.isInstalled(
                    this, "app.cobo.launcher.pro")) {
                Logger.debug("ljeekETHWActivity", "pro installed");
                homePkgName = "app.cobo.launcher.pro";
                HomePrefs.saveHomePackage(getApplicationContext(),
                        homePkgName);
            } else if (HomeLauncherHelper.isInstalled(this,
                    "app.cobo.launcher")) {
                homePkgName = "app.cobo.launcher";
                HomePrefs.saveHomePackage(getApplicationContext(),
                        homePkgName);
            }
        }
        Logger.debug("ljeekETHWActivity", "check mHomePkgName:" + getHomePkgName());
        if (!TextUtils.isEmpty(getHomePkgName())) {
            Intent intent = new Intent(
                    "app.cobo.launcher.remote_service");
            // Restricts the bind to the chosen launcher package, so another app exposing the same
            // action is not picked.
            intent.setPackage(getHomePkgName());
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } else {
            bindService(
                    new Intent("app.cobo.launcher.remote_service"),
                    connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void loadWallpaperInfo() {
        currentWallpaper = WallpaperManager.getInstance(this)
                .getWallpaperInfo();
    }

    /**
     * The R.string.internal resource picks the layout. "true" gives one app-name tab with 16sp
     * text, a transparent indicator and no stretching. "false" gives the three tabs with a white
     * indicator, stretched to fill. Any other value sets no adapter.
     */
    private void initTabs() {
        viewPager = findViewById(R.id.view_pager);
        tabStrip = findViewById(R.id.tabs);

        tabStrip.VyJBw(DensityUtil.dpToPx(20), DensityUtil.dpToPx(20),
                DensityUtil.dpToPx(3));
        tabStrip.setTextSize(DensityUtil.spToPx(14));
        tabStrip.setTextColorStateList(R.color.theme_tab_title_text_selector);
        String internal = getResources().getString(R.string.internal);
        if (internal != null && internal.equals("true")) {
            viewPager.setAdapter(new TabPagerAdapter(
                    cPgx(), singleTabTitles));
            tabStrip.setTextSize(DensityUtil.spToPx(16));
            tabStrip.setIndicatorColor(getResources().getColor(R.color.transparent));
            tabStrip.setShouldExpand(false);
        } else if (internal.equals("false")) {
            viewPager.setAdapter(new TabPagerAdapter(
                    cPgx(), tabTitles));
            tabStrip.setIndicatorColor(getResources().getColor(R.color.white));
            tabStrip.setShouldExpand(true);
        }

        // Keeps up to three pages on each side alive. With at most three pages, every page stays
        // built once it has been created.
        viewPager.setOffscreenPageLimit(3);

        selectedTab = initialTab;
        // The strip is hidden only in "false" mode with one page or fewer. In "true" mode the
        // single title strip is still attached and shown.
        if (viewPager.getAdapter().getCount() <= 1 && internal.equals("false")) {
            tabStrip.setVisibility(View.GONE);
        } else {
            tabStrip.setViewPager(viewPager);
            // Clamps the requested tab to the valid range. For example, a tab of 5 with 3 pages
            // gives min(2, max(0, 5)) = 2, a tab of -1 gives 0, and the single-tab layout always
            // gives 0.
            int current = Math.min(viewPager.getAdapter().getCount() - 1,
                    Math.max(0, selectedTab));
            Logger.debug("ljeekETHWActivity", "current:" + current);
            viewPager.setCurrentItem(current);
        }
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(
                this));
    }

    /**
     * Page count and titles come from the array it is given. Pages are built on demand by getItem.
     */
    class TabPagerAdapter extends t {

        private final String[] titles;

        public TabPagerAdapter(o fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Position 0 creates a fresh ThemeFragment and records it in homeFragment. Position 1 maps
         * to factory code 101 and position 2 to 102. Any other position also gets 101, a case no
         * title array here reaches.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                homeFragment = new ThemeFragment();
                fragment = homeFragment;
            } else {
                if (1 == position) {
                    fragment = FragmentFactory.create(101);
                } else if (2 == position) {
                    fragment = FragmentFactory.create(102);
                } else {
                    fragment = FragmentFactory.create(101);
                }

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }

    /**
     * Static accessors let code holding an activity reference read and write its private fields.
     * Each setter returns the value it stored.
     */
    public static int getAdapterSeq(ljeekETHWActivity activity) {
        return activity.adapterSeq;
    }

    public static String getLauncherPkg(ljeekETHWActivity activity) {
        return activity.launcherPkg;
    }

    public static String getTargetPkg(ljeekETHWActivity activity) {
        return activity.targetPkg;
    }

    public static String setLauncherPkg(ljeekETHWActivity activity, String launcherPkg) {
        activity.launcherPkg = launcherPkg;
        return activity.launcherPkg;
    }

    public static String getHomePkgName(ljeekETHWActivity activity) {
        return activity.homePkgName;
    }

    public static String setHomePkgName(ljeekETHWActivity activity, String homePkgName) {
        activity.homePkgName = homePkgName;
        return activity.homePkgName;
    }

    /**
     * Post-increment returns the value before the increase. For example, if adapterSeq is 0, this
     * returns 0 and leaves the field at 1.
     */
    public static int nextAdapterSeq(ljeekETHWActivity activity) {
        return activity.adapterSeq++;
    }

    public static ThemeFragment getHomeFragment(ljeekETHWActivity activity) {
        return activity.homeFragment;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Handler getHandler(ljeekETHWActivity activity){
        return activity.handler;
    }

    public static String setTargetPkg(ljeekETHWActivity activity, String packageName){
        activity.targetPkg = packageName;
        return packageName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unbindService, such as when the connection was never bound, is
        // swallowed so that destruction continues.
        try {
            unbindService(connection);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (debug) {
            Log.d("ljeekETHWActivity", "onResume");
        }
        // On later resumes with no binder yet, message 2 asks the handler to act again.
        if (!firstResume && themeBinder == null) {
            handler.sendEmptyMessage(2);
        }

        // Cleared after the check, so only the first resume is skipped.
        firstResume = false;

        // Registration happens on every resume and is paired with the unregister call in onPause.
        TabNotifier.getInstance(getApplicationContext())
                .register(this);
        TabNotifier.getInstance(getApplicationContext()).notifyResumed();

        // initialTab is never reset, so the same tab notification is sent again on every resume.
        applyInitialTab();
    }

    private void applyInitialTab() {
        if (initialTab != 0) {
            if (initialTab == 1) {
                TabNotifier.getInstance(getApplicationContext())
                        .sendTabNotificationToThemes();
                Logger.info("ljeekETHWActivity",
                        "--------------sendTabNotificationToThemes");
            } else if (initialTab == 2) {
                TabNotifier.getInstance(getApplicationContext())
                        .sendTabNotificationToIcons();
                Logger.info("ljeekETHWActivity",
                        "--------------sendTabNotificationToIcons");
            }
        }
    }

    /**
     * The activity hands off to home, applies this theme through the launcher when one is bound,
     * and finishes only when a live wallpaper is now set whose component differs from the one
     * recorded in onCreate, or when none was recorded then. Otherwise it stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 111 is handled. resultCode and data are not examined. A null
        // currentWallpaper means no live wallpaper was set at onCreate, so any live wallpaper now
        // counts as new.
        switch (requestCode) {
            case 111:
                WallpaperInfo info = WallpaperManager.getInstance(this)
                        .getWallpaperInfo();
                if (info != null
                        && (currentWallpaper == null || !currentWallpaper
                        .getComponent()
                        .equals(info.getComponent()))) {
                    HomeLauncherHelper.launchHome(this, homePkgName);
                    try {
                        if (themeBinder != null) themeBinder.applyTheme(getPackageName());
                    } catch (RemoteException e) {
                        if (debug)
                            e.printStackTrace();
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On every pause, broadcasts the OPENED action with this package name in the "pkg" extra.
        Intent intent = new Intent(
                "app.cobo.launcher.theme.apk_action.OPENED");
        intent.putExtra("pkg", getPackageName());
        sendBroadcast(intent);
        TabNotifier.getInstance(getApplicationContext())
                .unregister(this);
    }

    /**
     * Launch home chooser for the target home.
     */
    public void openHomeChooser() {
        Logger.debug("ljeekETHWActivity", "mHomePkg:" + getHomePkgName());
        // The chooser is prepared before it is shown, with appName and the target home package.
        HomeLauncherHelper.prepareHomeChooser(this);

        HomeLauncherHelper.showHomeChooser(this, appName,
                getHomePkgName());
    }

    /**
     * Apply this theme through the launcher service.
     */
    public void applyTheme() {
        // With a binder whose current theme already equals this package, the theme is reloaded
        // only when no current home is found. The app then shows a toast and either launches home
        // or sets result 5 before finishing. With a different theme, it launches home unless
        // onLauncher, applies the theme, sets result 5 and finishes. With no binder, it opens the
        // home chooser. A RemoteException skips the notifyApplyTheme call.
        try {
            packageName = getPackageName();
            ComponentName current = HomeLauncherHelper.getCurrentHome(this);
            if (themeBinder != null) {
                if (themeBinder.getCurrentTheme().equals(packageName)) {
                    if (current == null) {
                        themeBinder.reloadTheme();
                    }
                    Toast.makeText(getApplicationContext(),
                            R.string.theme_is_using, Toast.LENGTH_SHORT).show();
                    if (!onLauncher) {
                        HomeLauncherHelper.launchHome(this,
                                getHomePkgName());
                    } else {
                        setResult(5);
                    }
                    this.finish();
                } else {
                    if (!onLauncher) {
                        HomeLauncherHelper.launchHome(this,
                                getHomePkgName());
                    }
                    themeBinder.applyTheme(packageName);
                    setResult(5);
                    finish();
                }
            } else {
                openHomeChooser();
                TabNotifier.getInstance(getApplicationContext())
                        .notifyHomeChooserShown();
            }
            TabNotifier.getInstance(getApplicationContext())
                    .notifyApplyTheme();
        } catch (RemoteException e) {
            if (debug)
                e.printStackTrace();
        }
    }

    /**
     * A saved value of 0 is the preference default and is treated as a first run. The current
     * version is saved, "new_user" is logged, and the method returns true. Otherwise a higher
     * installed version is saved and "up_user" is logged. For example, saved 12 and installed 13
     * logs an upgrade. Equal or lower versions change nothing, and every path but the first run
     * returns false.
     */
    public static boolean checkNewUser(Context context) {
        boolean newUser = false;
        int savedVersionCode = getSavedVersionCode(context);
        if (savedVersionCode == 0) {
            int versionCode = VersionHelper.getVersionCode(context,
                    context.getPackageName());
            saveVersionCode(context, versionCode);
            EventLogger.logEvent(context, "new_user");
            newUser = true;
        } else {
            int newVersionCode = VersionHelper.getVersionCode(context,
                    context.getPackageName());
            if (newVersionCode > savedVersionCode) {
                saveVersionCode(context, newVersionCode);
                EventLogger.logEvent(context, "up_user");
            }
        }
        return newUser;
    }

    /**
     * Both version helpers synchronize on the class. apply updates the in-memory preferences at
     * once and writes to disk in the background.
     */
    public static synchronized void saveVersionCode(Context context, int code) {
        SharedPreferences sp = context.getSharedPreferences("main_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("versioncode", code);
        editor.apply();
    }

    public static synchronized int getSavedVersionCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("main_prefs",
                Context.MODE_PRIVATE);
        return sp.getInt("versioncode", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
