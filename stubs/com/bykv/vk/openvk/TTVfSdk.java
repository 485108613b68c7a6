/* Stand-in for the OPPO build of the open ad SDK (an ad service, not rebuilt): a rewarded video loads, plays, rewards and closes at once; no network, no view. */
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private static final TTVfManager manager = new TTVfManager();

    public static void init(Context context, TTVfConfig config, InitCallback callback) {
        manager.config = config;
        callback.success();
    }

    public static TTVfManager getVfManager() {
        return manager;
    }
}
