/*
 * Activity base that hands out its support FragmentManager wrapped in an o, ready for t adapters.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public class k extends FragmentActivity {
    public o cPgx() {
        return new o(getSupportFragmentManager());
    }
}
