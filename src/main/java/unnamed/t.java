/*
 * Pager adapter base that takes its manager from an o instead of a FragmentManager.
 */
package unnamed;

import android.support.v4.app.FragmentPagerAdapter;

public abstract class t extends FragmentPagerAdapter {
    public t(o fm) {
        super(fm.fragmentManager);
    }
}
