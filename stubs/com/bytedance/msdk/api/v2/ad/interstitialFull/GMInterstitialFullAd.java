/* Stand-in for the ad mediation SDK (not rebuilt): an ad loads, shows and closes, no network. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.app.AlertDialog;

/** A full-screen ad: a dialog "广告" with a close button. */
public class GMInterstitialFullAd {
    private final Activity activity;
    private final String adUnitId;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMInterstitialFullAdListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onInterstitialFullClosed();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("广告").setMessage(adUnitId)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(dialog -> listener.onInterstitialFullClosed())
                .show();
    }
}
