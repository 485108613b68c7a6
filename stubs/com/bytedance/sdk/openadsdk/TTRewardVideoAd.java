/* Stand-in for the open ad SDK (an ad service, not rebuilt): a rewarded video loads, plays in a dialog, rewards and closes; no network. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * A rewarded video: shown as a dialog "激励视频" with the code id; its video plays for
 * {@link #DURATION_MS}, then it rewards (1 coin) and offers "关闭"; "跳过" skips it unrewarded.
 */
public class TTRewardVideoAd {
    public static final long DURATION_MS = 15000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean completed;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("激励视频").setMessage(slot.codeId)
                .setCancelable(false).setNegativeButton("跳过", (d, which) -> {
                    if (!completed) {
                        listener.onSkippedVideo();
                    }
                })
                .setOnDismissListener(d -> listener.onAdClose()).show();
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!dialog.isShowing()) {
                return;
            }
            completed = true;
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "coin", 0, "");
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText("关闭");
        }, DURATION_MS);
    }
}
