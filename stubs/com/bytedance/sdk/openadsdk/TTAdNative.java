/* Stand-in for the open ad SDK (an ad service, not rebuilt): a rewarded video loads, plays in a dialog, rewards and closes; no network. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private final Context context;
    private final TTAdManager manager;

    TTAdNative(Context context, TTAdManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Answers on the main thread: 40000 before the SDK started, 40006 for an empty code id, else a
     * loaded and cached ad of that code id.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (manager.config == null) {
                listener.onError(40000, "sdk not started");
            } else if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(40006, "code id is invalid");
            } else {
                TTRewardVideoAd ad = new TTRewardVideoAd(slot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }
}
