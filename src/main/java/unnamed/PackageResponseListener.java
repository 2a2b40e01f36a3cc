/*
 * Handles the home-info reply. The home field names the launcher, which becomes the activity's
 * launcher and is saved for later failures. It is bound only if no binder exists yet.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

import app.theme.the.yellow.flowers.behindthescenes.ljeekETHWActivity;

public class PackageResponseListener implements Response.Listener<JSONObject> {
    private final ljeekETHWActivity activity;

    public PackageResponseListener(ljeekETHWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString gives an empty string when home is missing, so a reply without it changes
        // nothing.
        String homePackage = response.optString("home");
        Logger.info("PackageResponseListener", "home:" + homePackage + " in " + HomePrefs.roundTrip() + " ms");
        if (!TextUtils.isEmpty(homePackage)) {
            ljeekETHWActivity.setHomePkgName(activity, homePackage);
            HomePrefs.saveHomePackage(activity.getApplicationContext(), homePackage);
            // Skips binding when a binder is already held, so a late reply does not start a second
            // bind.
            if (activity.themeBinder == null) {
                activity.bindHomeService();
            }
        }
    }
}
