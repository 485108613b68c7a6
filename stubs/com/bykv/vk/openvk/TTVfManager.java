/* Stand-in for the OPPO build of the open ad SDK (an ad service, not rebuilt): a rewarded video loads, plays, rewards and closes at once; no network, no view. */
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfManager {
    TTVfConfig config;

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(this);
    }
}
