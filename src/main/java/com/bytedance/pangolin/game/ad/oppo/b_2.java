package com.bytedance.pangolin.game.ad.oppo;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

import app.core.ad.callback.AdCallback;
import app.host.ad.GameAdManager;
import app.sandbox.api.ad.request.AdRequest;

/**
 * The rewarded-video side of the game's ad manager: it keeps one RewardVideoAd for the game and passes
 * it the create and operate calls and the activity's back key and resume.
 */
public class b_2 {
    public final RewardVideoAd videoAd;

    public b_2(GameAdManager manager, GameAdManager.AdHost adHost, AbsExcitingAdEventCallback callback) {
        videoAd = new RewardVideoAd(manager, adHost, callback);
    }

    /** createVideoAd */
    public void n(AdRequest request, AdCallback callback) {
        videoAd.createAd(request, callback);
    }

    /** operateVideoAd: load, show or destroy */
    public void q(AdRequest request, AdCallback callback) {
        videoAd.operateVideoAd(request, callback);
    }

    /** Whether the video shows now. */
    public boolean w() {
        return videoAd.isPlaying();
    }

    /** The back key closes a showing video, and is then used up. */
    public boolean v() {
        if (!videoAd.isPlaying()) {
            return false;
        }
        videoAd.dispatchClose();
        return true;
    }

    /** The game's activity shows again: a video still marked as showing has been left, so it closes. */
    public void F() {
        if (videoAd.isPlaying()) {
            videoAd.dispatchClose();
        }
    }
}
