/*
 * Loads and shows a rewarded video ad through the TTAdSdk native API for a mini-game ad request.
 * Each stage is relayed both to the game, through AdRequest events and the AbstractExcitingVideoAd
 * base, and to an optional AbsExcitingAdEventCallback. A load starts in onCodeIdReceived once a
 * code id is known; a successful load stores the ad and binds its interaction and download
 * listeners. showVideoAd plays the ad, and the close listener reports whether the reward was
 * verified before destroyVideoAd resets state. The inherited playing flag ties these together: it
 * blocks a second show and gates the close handling.
 */
package com.bytedance.pangolin.game.ad.common;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.user.EPUserInfoManager;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.game.GameContext;
import ad.empower.AbstractExcitingVideoAd;
import ad.empower.AdHelper;
import ad.empower.AdVideoStatusReporter;
import app.sandbox.api.ad.request.AdRequest;
import app.host.ad.GameAdManager;
import app.platform.data.json.JsonBuilder;

import org.json.JSONObject;

public class RewardVideoAdController extends AbstractExcitingVideoAd {
    /**
     * Created once in the constructor from the activity available at that time, and reused for
     * every load.
     */
    public TTAdNative adNative;
    /**
     * Set only by a successful load and cleared by destroyVideoAd; showVideoAd refuses to play
     * while it is null.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Kept so notifyAdClose can fire the close path by hand. It is null before the first
     * successful load and after destroyVideoAd.
     */
    public TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;
    /**
     * May be null, so every forward to it is guarded.
     */
    public AbsExcitingAdEventCallback eventCallback;

    public RewardVideoAdController(GameAdManager adHost, GameAdManager.AdHost adHostListener, AbsExcitingAdEventCallback eventCallback) {
        super(adHost, adHostListener, eventCallback);
        this.eventCallback = eventCallback;
        adNative = TTAdSdk.getAdManager().createAdNative(getActivity2());
    }

    // 主动触发当前激励监听器的关闭回调
    public void notifyAdClose() {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if the field is cleared in between. While playing, this runs the same
        // reward report and teardown as a real close; after destroyVideoAd it does nothing.
        TTRewardVideoAd.RewardAdInteractionListener listener = this.rewardInteractionListener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * Builds the ad slot from sizes stored in GameContext. Express view width and height come back
     * through getScreenDensity and getFontScale, and image size through getScreenWidth and
     * getScreenHeight, mirroring how PangrowthGameSDK.saveConfig stored them. The user id is null
     * when EPUserInfoManager has no user info, and the media extra is built from the request's ad
     * unit id.
     */
    @Override
    public void onCodeIdReceived(AdRequest adModel, int orientation, String codeId) {
        final String adUnit = adModel.adUnitId;
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(GameContext.instance.getScreenDensity(), GameContext.instance.getFontScale())
                .setImageAcceptedSize(GameContext.instance.getScreenWidth(), GameContext.instance.getScreenHeight())
                .setUserID(EPUserInfoManager.getInstance().getUserInfo() == null ? null : EPUserInfoManager.getInstance().getUserInfo().userId)
                .setMediaExtra(AdHelper.buildAdExtraJson(adUnit))
                .setOrientation(orientation)
                .build();

        // Fires before the load starts, so the callback hears about the attempt even if the load
        // then fails.
        if (eventCallback != null) {
            eventCallback.onClickShowAd(codeId);
        }

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.e("tma_empower_ad", "onOperateVideoAd:给js发消息--onVideoAdStateChange--: state = error " + code + " " + message);
                // The base class gets the same request, orientation and code id used for this
                // load, together with the SDK error code and message.
                RewardVideoAdController.this.handleError(code, adModel, orientation, codeId, message);
                if (eventCallback != null) {
                    eventCallback.onError(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A successful load first clears the base class retry state, then stores the ad so
                // showVideoAd can play it.
                resetRetry();
                rewardVideoAd = ad;
                Logger.d("tma_empower_ad", "onOperateVideoAd:给js发消息--onVideoAdStateChange--: state = loaded");
                // The game receives a "loaded" event shaped like {adUnitId, state: "loaded", data:
                // {}}, with an empty data object.
                JsonBuilder jsonBuilder = new JsonBuilder();
                jsonBuilder.put("adUnitId", adUnit);
                jsonBuilder.put("state", "loaded");
                jsonBuilder.put("data", new JsonBuilder().build());
                JSONObject object = jsonBuilder.build();
                adModel.sendEvent("loaded", object);
                AdVideoStatusReporter.reportVideoStatus(0, false);
                // Listeners are bound right after rewardVideoAd is assigned, since
                // bindVideoAdListeners calls methods on it directly.
                bindVideoAdListeners(adModel, codeId);
                if (eventCallback != null) {
                    eventCallback.onRewardVideoAdLoad(codeId);
                }
            }

            // The parameterless variant only logs. Only the overload that receives the ad forwards
            // onRewardVideoCached to the event callback.
            @Override
            public void onRewardVideoCached() {
                Logger.d("tma_empower_ad", "cached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Logger.d("tma_empower_ad", "cached ttRewardVideoAd");
                if (eventCallback != null) {
                    eventCallback.onRewardVideoCached(codeId);
                }
            }
        });
    }

    /**
     * Starts a load through the base class's loadCodeId, always passing 1 as the second argument.
     */
    @Override
    public void createVideoAd2(AdRequest adModel) {
        loadCodeId(adModel, 1);
    }

    /**
     * Returns false and reports status -3 when no ad is loaded or one is already playing, so a
     * double call cannot show the same ad twice. On success, playing is set right after
     * showRewardVideoAd, which is what later lets onAdClose run the close report.
     */
    @Override
    public boolean showVideoAd() {
        Logger.d("tma_empower_ad", "addVideoFragmentToRoot");
        if (rewardVideoAd == null || playing) {
            Logger.e("tma_empower_ad", "addVideoFragmentToRoot mRewardVideoAd==null || isAddVideoFragmentToRoot");
            AdVideoStatusReporter.reportVideoStatus(-3, true);
            return false;
        }
        rewardVideoAd.showRewardVideoAd(getActivity2());
        playing = true;
        adHost.onVideoShow();
        return true;
    }

    /**
     * Resets all per-ad state. Clearing playing means a later onAdClose from the same listener no
     * longer reports or destroys again, and clearing the ad means a new load is needed before
     * showVideoAd can succeed.
     */
    @Override
    public void destroyVideoAd() {
        playing = false;
        adHost.onVideoDestroy();
        rewardVideoAd = null;
        rewardInteractionListener = null;
    }

    /**
     * Requires rewardVideoAd to be non-null, which the call in onRewardVideoAdLoad ensures. Each
     * listener method forwards to eventCallback with the code id of this load.
     */
    public final void bindVideoAdListeners(final AdRequest adModel, final String codeId) {
        Logger.d("tma_empower_ad", "bindVideoAdListeners");
        //设置激励交互监听器
        rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {


            // Per-show record of the latest reward verification, reset in onAdShow and read in
            // onAdClose. For example, a show followed by onRewardVerify(true, ...) and then a
            // close reports true, while a show closed without any verification reports false.
            private boolean hasVerifyReward;

            @Override
            public void onAdShow() {
                Logger.d("tma_empower_ad", "onAdShow");
                hasVerifyReward = false;

                if (eventCallback != null) {
                    eventCallback.onAdShow(codeId);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.d("tma_empower_ad", "onAdVideoBarClick");
                if (eventCallback != null) {
                    eventCallback.onAdVideoBarClick(codeId);
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                Logger.d("tma_empower_ad", "rewardVerify");
                // The last verify call wins, so a later false overrides an earlier true.
                hasVerifyReward = rewardVerify;

                if (eventCallback != null) {
                    eventCallback.onRewardVerify(rewardVerify, rewardAmount, rewardName, codeId);
                }
            }

            // Same handling as the five-argument overload, for calls that carry no code or
            // message.
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Logger.d("tma_empower_ad", "rewardVerify");
                hasVerifyReward = rewardVerify;

                if (eventCallback != null) {
                    eventCallback.onRewardVerify(rewardVerify, rewardAmount, rewardName, codeId);
                }
            }

            @Override
            public void onVideoError() {
                Logger.d("tma_empower_ad", "onVideoError");
                //激励视频播放错误
                if (eventCallback != null) {
                    eventCallback.onVideoError(codeId);
                }
            }

            @Override
            public void onVideoComplete() {
                Logger.d("tma_empower_ad", "onVideoComplete");

                if (eventCallback != null) {
                    eventCallback.onVideoComplete(codeId);
                }
            }

            @Override
            public void onAdClose() {
                Logger.d("tma_empower_ad", "onAdClose");
                if (eventCallback != null) {
                    eventCallback.onAdClose(codeId);
                }
                // Only a close while playing reports the result and tears down. Once
                // destroyVideoAd has cleared playing, repeated closes reach only eventCallback.
                if (playing) {
                    notifyVideoClosed(hasVerifyReward, adModel);
                    destroyVideoAd();
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.d("tma_empower_ad", "onSkippedVideo");
                if (eventCallback != null) {
                    eventCallback.onSkippedVideo(codeId);
                }
            }
        };
        rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
        // The download listener only logs progress; none of these events reach the game or
        // eventCallback.
        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.d("tma_empower_ad", "idle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d("tma_empower_ad", "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d("tma_empower_ad", "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d("tma_empower_ad", "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.d("tma_empower_ad", "totalBytes:" + totalBytes + " fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.d("tma_empower_ad", "fileName:" + fileName + " appName:" + appName);
            }
        });
    }

}
