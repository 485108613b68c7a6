package com.bytedance.pangolin.game.ad.oppo;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

import app.host.ad.GameAdManager;

/** The rewarded-video side of the game's ad manager on the OPPO ad SDK: one RewardVideoAd. */
public class OppoRewardVideoAdHandler extends com.bytedance.pangolin.game.ad.common.RewardVideoAdHandler {
    public OppoRewardVideoAdHandler(GameAdManager manager, GameAdManager.AdHost adHost, AbsExcitingAdEventCallback callback) {
        this(new RewardVideoAd(manager, adHost, callback));
    }

    private OppoRewardVideoAdHandler(RewardVideoAd videoAd) {
        super(videoAd, videoAd::dispatchClose);
    }
}
