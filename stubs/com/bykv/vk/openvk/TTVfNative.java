/* Stand-in for the OPPO build of the open ad SDK (an ad service, not rebuilt): a rewarded video loads, plays, rewards and closes at once; no network, no view. */
package com.bykv.vk.openvk;

public class TTVfNative {
    public interface RdVideoVfListener {
        void onRdVideoVrLoad(TTRdVideoObject object);

        void onError(int code, String message);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject object);
    }

    private final TTVfManager manager;

    TTVfNative(TTVfManager manager) {
        this.manager = manager;
    }

    /** 40000 before the SDK started, 40006 for an empty code id, else a loaded video. */
    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        if (manager.config == null) {
            listener.onError(40000, "sdk not started");
        } else if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(40006, "code id is invalid");
        } else {
            TTRdVideoObject object = new TTRdVideoObject();
            listener.onRdVideoVrLoad(object);
            listener.onRdVideoCached();
            listener.onRdVideoCached(object);
        }
    }
}
