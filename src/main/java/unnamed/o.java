/*
 * Lets adapters built on t reach the FragmentManager through a package-visible field instead of
 * taking it directly.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

/** Carries a support FragmentManager. */
public class o {
    final FragmentManager fragmentManager;

    public o(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
