/* Stand-in for the ad mediation SDK (not rebuilt): an ad loads, shows and closes, no network. */
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    private static boolean configLoaded;

    /** Starts the SDK; its ad configuration counts as loaded from then on. */
    public static boolean initialize(Context context) {
        configLoaded = true;
        return true;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }
}
