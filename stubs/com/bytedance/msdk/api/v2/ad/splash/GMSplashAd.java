/* Stand-in for the ad mediation SDK (not rebuilt): an ad loads, shows and closes, no network. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

/** Loads in 200 ms; shown, it is a full-screen "广告" view with a skip button, closing after 3 s. */
public class GMSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final List<String> loadInfos = new ArrayList<>();
    private GMSplashAdListener listener;
    private boolean done;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void setMinWindowListener(GMSplashMinWindowListener minWindowListener) {
    }

    /**
     * Here the slot, including its time-out, and userInfo are ignored, and the callback never gets
     * onAdLoadTimeout or onSplashAdLoadFail, unlike the SDK, which reports a failed or timed-out
     * load through them.
     */
    public void loadAd(GMAdSlotSplash slot, Object userInfo, GMSplashAdLoadCallback callback) {
        loadInfos.add(adUnitId + " loaded");
        handler.postDelayed(() -> {
            if (!done) callback.onSplashAdLoadSuccess();
        }, 200);
    }

    public void showAd(ViewGroup container) {
        TextView ad = new TextView(container.getContext());
        ad.setText("开屏广告 跳过");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> finish(true));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        handler.postDelayed(() -> finish(false), 3000);
    }

    private void finish(boolean skipped) {
        if (done) return;
        done = true;
        if (skipped) listener.onAdSkip(); else listener.onAdDismiss();
    }

    /**
     * These four values are fixed in this stub, unlike the SDK, which reports the network and
     * price of the ad that loaded.
     */
    public int getAdNetworkPlatformId() { return 1; }
    public String getAdNetworkRitId() { return adUnitId; }
    public String getPreEcpm() { return "0"; }
    public List<String> getAdLoadInfoList() { return loadInfos; }
    public void splashMinWindowAnimationFinish() { }

    public void destroy() {
        done = true;
        handler.removeCallbacksAndMessages(null);
    }
}
