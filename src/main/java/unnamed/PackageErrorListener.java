/*
 * Handles a failed home-info request by logging the error with its round-trip time. If no launcher
 * is chosen yet but one was saved earlier, it adopts the saved package and binds to it.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;

public class PackageErrorListener implements Response.ErrorListener {
    private final ljeekETHWActivity activity;

    public PackageErrorListener(ljeekETHWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("PackageErrorListener", error + " in " + HomePrefs.roundTrip() + " ms");
        String saved = HomePrefs.getHomePackage(activity.getApplicationContext());
        // A launcher that is already chosen, for example from the intent, is kept, and no bind is
        // started here.
        if (TextUtils.isEmpty(activity.getHomePkgName()) && !TextUtils.isEmpty(saved)) {
            ljeekETHWActivity.setHomePkgName(activity, saved);
            activity.bindHomeService();
        }
    }
}
