package com.bytedance.pangolin.game.ad.oppo;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

import app.host.ad.GameAdManager;

/** The rewarded-video side of the game's ad manager on the OPPO ad SDK: one RewardVideoAd. */
public class b_2 extends com.bytedance.pangolin.game.ad.common.b_2 {
    public b_2(GameAdManager manager, GameAdManager.AdHost adHost, AbsExcitingAdEventCallback callback) {
        this(new RewardVideoAd(manager, adHost, callback));
    }

    private b_2(RewardVideoAd videoAd) {
        super(videoAd, videoAd::dispatchClose);
    }
}
