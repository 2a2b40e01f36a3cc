/*
 * Creates one Volley RequestQueue when the application starts and keeps it in a static field, so
 * any code can reach the same queue through getRequestQueue.
 */
package app.theme.the.yellow.flowers.behindthescenes;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class YxKyOCyPApp extends Application {
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        requestQueue = Volley.newRequestQueue(this);
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
