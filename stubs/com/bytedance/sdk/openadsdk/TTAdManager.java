/* Stand-in for the open ad SDK (an ad service, not rebuilt): a rewarded video loads, plays in a dialog, rewards and closes; no network. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** Set once the SDK has started. */
    TTAdConfig config;

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }
}
