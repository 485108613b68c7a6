/* Stand-in for the OPPO build of the open ad SDK (an ad service, not rebuilt): a rewarded video loads, plays, rewards and closes at once; no network, no view. */
package com.bykv.vk.openvk;

import android.app.Activity;

public class TTRdVideoObject {
    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String name);

        void onSkippedVideo();

        void onRdVerify(boolean verify, int amount, String name, int error, String message);
    }

    private RdVrInteractionListener listener;

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Plays the whole video, rewards 1 coin and closes. */
    public void showRdVideoVr(Activity activity) {
        listener.onShow();
        listener.onVideoComplete();
        listener.onRdVerify(true, 1, "coin", 0, "");
        listener.onClose();
    }
}
