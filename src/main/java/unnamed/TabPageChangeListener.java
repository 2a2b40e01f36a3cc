/*
 * Reports page selection: page 1 logs the themes event and page 2 the icons event through the
 * notifier. Page 0 and any other page log nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;

public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ljeekETHWActivity activity;

    public TabPageChangeListener(ljeekETHWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            // getInstance receives the activity, but it keys on the application context.
            TabNotifier.getInstance(activity).sendTabNotificationToThemes();
        } else if (position == 2) {
            TabNotifier.getInstance(activity).sendTabNotificationToIcons();
        }
    }
}
