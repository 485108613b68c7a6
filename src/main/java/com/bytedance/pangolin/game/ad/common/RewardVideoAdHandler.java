package com.bytedance.pangolin.game.ad.common;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

import ad.empower.AbstractExcitingVideoAd;
import app.core.ad.callback.AdCallback;
import app.host.ad.GameAdManager;
import app.sandbox.api.ad.request.AdRequest;

/**
 * The rewarded-video side of the game's ad manager: it keeps one video ad for the game and passes
 * it the create and operate calls and the activity's back key and resume.
 */
public class RewardVideoAdHandler {
    public final AbstractExcitingVideoAd videoAd;
    /** Closes the video while it shows. */
    private final Runnable close;

    public RewardVideoAdHandler(GameAdManager manager, GameAdManager.AdHost adHost, AbsExcitingAdEventCallback callback) {
        this(new RewardVideoAdController(manager, adHost, callback));
    }

    private RewardVideoAdHandler(RewardVideoAdController videoAd) {
        this(videoAd, videoAd::notifyAdClose);
    }

    protected RewardVideoAdHandler(AbstractExcitingVideoAd videoAd, Runnable close) {
        this.videoAd = videoAd;
        this.close = close;
    }

    public void createVideoAd(AdRequest request, AdCallback callback) {
        videoAd.createAd(request, callback);
    }

    /** Loads, shows or destroys the video. */
    public void operateVideoAd(AdRequest request, AdCallback callback) {
        videoAd.operateVideoAd(request, callback);
    }

    /** Whether the video shows now. */
    public boolean isShowing() {
        return videoAd.isPlaying();
    }

    /** The back key closes a showing video, and is then used up. */
    public boolean onBackPressed() {
        if (!videoAd.isPlaying()) {
            return false;
        }
        close.run();
        return true;
    }

    /** The game's activity shows again: a video still marked as showing has been left, so it closes. */
    public void onResumeActivity() {
        if (videoAd.isPlaying()) {
            close.run();
        }
    }
}
