/*
 * Calls back at once on the calling thread: success when the mediation SDK's initialize returns
 * true, onFailure when it returns false.
 */
package lib.wallpaper.app.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import lib.wallpaper.app.callback.InitCallback;

/** Starts the ad mediation SDK. */
public class SdkInitializer {
    public static void init(Context context, InitCallback callback) {
        if (GMMediationAdSdk.initialize(context.getApplicationContext())) {
            callback.success();
        } else {
            callback.onFailure();
        }
    }
}
