/*
 * Loads and plays a rewarded video through the TTVfNative SDK, reporting each stage to the
 * mini-game side and to an optional AbsExcitingAdEventCallback. onCodeIdReceived builds a VfSlot
 * and starts an asynchronous load. On success the load listener stores the returned
 * TTRdVideoObject, sends a "loaded" event through the AdRequest and binds interaction and download
 * listeners to that object. showVideoAd plays the stored object once and sets the inherited
 * playing flag. The interaction listener's onClose reports whether a reward was verified, then
 * tears the ad down through destroyVideoAd.
 */
package com.bytedance.pangolin.game.ad.oppo;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.user.EPUserInfoManager;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

import ad.empower.AbstractExcitingVideoAd;
import ad.empower.AdHelper;
import ad.empower.AdVideoStatusReporter;
import app.game.GameContext;
import app.sandbox.api.ad.request.AdRequest;
import app.host.ad.GameAdManager;
import sdk.bridge.service.ad.type.AdType;
import app.platform.data.json.JsonBuilder;

import org.json.JSONObject;

public class RewardVideoAd extends AbstractExcitingVideoAd {

    /**
     * Created once in the constructor from the host activity and reused for every load request.
     */
    public TTVfNative vfNative;

    /**
     * Holds the most recently loaded video. The load callback sets it, showVideoAd and
     * bindInteractionCallbacks read it, and destroyVideoAd clears it, so showing again after a
     * close needs a new load.
     */
    public TTRdVideoObject rdVideoObject;

    /**
     * Attached to rdVideoObject in bindInteractionCallbacks and kept here so dispatchClose can
     * fire its onClose directly. destroyVideoAd clears it together with the video.
     */
    public TTRdVideoObject.RdVrInteractionListener interactionListener;

    /**
     * Same callback that is passed to the base constructor. It may be null, so every use below
     * checks it first.
     */
    public AbsExcitingAdEventCallback eventCallback;

    public RewardVideoAd(GameAdManager adHost, GameAdManager.AdHost adConfig, AbsExcitingAdEventCallback eventCallback) {
        super(adHost, adConfig, eventCallback);
        this.eventCallback = eventCallback;
        vfNative = TTVfSdk.getVfManager().createVfNative(getActivity2());
    }

    /**
     * Lets code outside the SDK run the same close path as a user close. After destroyVideoAd the
     * listener is null and this call does nothing.
     */
    public void dispatchClose() {
        if (interactionListener != null) {
            interactionListener.onClose();
        }
    }

    @Override
    public void onCodeIdReceived(final AdRequest adModel, final int adType, final String adScene) {
        Logger.d("tma_empower_ad", "loadAd:" + adScene);
        // The request's ad unit id goes into the media extra JSON and the "loaded" event, while
        // the slot's code id is taken from adScene.
        final String slotid = adModel.adUnitId;
        AdType adHostType = AdHelper.isMicroGame() ? AdType.GAME_EXCITING_VIDEO : AdType.APP_EXCITING_VIDEO; // 区别小游戏和小程序
        VfSlot videoSlot = new VfSlot.Builder()
                .setCodeId(adScene)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(GameContext.instance.getScreenDensity(), GameContext.instance.getFontScale())
                .setImageAcceptedSize(GameContext.instance.getScreenWidth(), GameContext.instance.getScreenHeight())
                .setUserID(EPUserInfoManager.getInstance().getUserInfo() == null ? null : EPUserInfoManager.getInstance().getUserInfo().userId)
                .setMediaExtra(AdHelper.buildAdExtraJson(slotid))
                .setOrientation(adType)
                .build();
        // The callback hears that a show was requested before the asynchronous load starts.
        if (eventCallback != null) {
            eventCallback.onClickShowAd(adScene);
        }
        vfNative.loadRdVideoVr(videoSlot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ttRdVideoObject) {
                // A successful load resets the base class's retry state through resetRetry.
                notifyVideoLoaded(RewardVideoAd.this);
                // Must be stored before bindCallbacks below, because bindInteractionCallbacks
                // dereferences rdVideoObject to attach its listeners.
                rdVideoObject = ttRdVideoObject;
                Logger.d("tma_empower_ad", "onOperateVideoAd:给js发消息--onVideoAdStateChange--: state = loaded");

                // The event payload is {"adUnitId": slotid, "state": "loaded", "data": {}}, with
                // an empty object as data.
                JsonBuilder builder = new JsonBuilder();
                builder.put("adUnitId", slotid);
                builder.put("state", "loaded");
                builder.put("data", new JsonBuilder().build());
                JSONObject object = builder.build();
                adModel.sendEvent("loaded", object);
                AdVideoStatusReporter.reportVideoStatus(0, false);

                bindCallbacks(RewardVideoAd.this, adModel, adScene);
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onRewardVideoAdLoad(adScene);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e("tma_empower_ad", "onOperateVideoAd:给js发消息--onVideoAdStateChange--: state = error " + code + " " + msg);
                // Hands the failure to the base handleError, passing adType as the orientation and
                // adScene as the slot id.
                notifyLoadError(RewardVideoAd.this, code, adModel, adType, adScene, msg);

                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onError(code, msg);
                }
            }

            @Override
            public void onRdVideoCached() {
                Logger.d("tma_empower_ad", "cached");
            }

            // Only this overload forwards the cached event to the callback; the no-argument
            // overload above only logs.
            @Override
            public void onRdVideoCached(com.bykv.vk.openvk.TTRdVideoObject ttRdVideoObject) {
                Logger.d("tma_empower_ad", "cached ttRdVideoObject");
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onRewardVideoCached(adScene);
                }
            }
        });
    }

    @Override
    public void createVideoAd2(AdRequest adModel) {
        // Passes the request to the inherited loadCodeId with a fixed second argument of 1.
        loadCodeId(adModel, 1);
    }

    @Override
    public boolean showVideoAd() {
        Logger.e("tma_empower_ad", "addVideoFragmentToRoot isAddVideoFragmentToRoot:" + isVideoShown(this));
        boolean success = false;
        // Plays only when a video is loaded and none is already playing. For example, after one
        // load the first call shows the video and returns true. An immediate second call sees
        // playing as true, reports status -3 and returns false.
        if (rdVideoObject != null && !isVideoShown(this)) {
            rdVideoObject.showRdVideoVr(getActivity2());
            playing = true;
            adHost.onVideoShow();
            success = true;
        } else {
            Logger.e("tma_empower_ad", "addVideoFragmentToRoot else");
            AdVideoStatusReporter.reportVideoStatus(-3, true);
        }
        return success;
    }

    @Override
    public void destroyVideoAd() {
        // Clears the playing flag, tells the host the video is gone and drops both the video and
        // its listener, so the next show needs a fresh load.
        playing = false;
        adHost.onVideoDestroy();
        rdVideoObject = null;
        interactionListener = null;
    }

    /**
     * Requires a non-null rdVideoObject. It is called from the load callback right after that
     * field is set, and each call replaces both listeners on the current video.
     */
    public final void bindInteractionCallbacks(final AdRequest adModel, final String slotid) {
        interactionListener = new TTRdVideoObject.RdVrInteractionListener() {

            // Reward state for one showing: onShow clears it, and each onRdVerify call overwrites
            // it, so the last verdict wins when the result is reported on close.
            private boolean hasVerifyReward;

            @Override
            public void onShow() {
                Logger.d("tma_empower_ad", "show");
                hasVerifyReward = false;
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onAdShow(slotid);
                }
            }

            @Override
            public void onVideoBarClick() {
                Logger.d("tma_empower_ad", "click video bar");
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onAdVideoBarClick(slotid);
                }
            }

            @Override
            public void onClose() {
                Logger.d("tma_empower_ad", "close");
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onAdClose(slotid);
                }
                // The reward result and the teardown run only while playing is true. A close that
                // arrives before any show, or after destroyVideoAd, only notifies the callback.
                if (isVideoShown(RewardVideoAd.this)) {
                    notifyRewardResult(RewardVideoAd.this, hasVerifyReward, adModel);

                    //destroy
                    destroyVideoAd();
                }
            }

            @Override
            public void onVideoComplete() {
                Logger.d("tma_empower_ad", "complete");
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onVideoComplete(slotid);
                }
            }

            @Override
            public void onVideoError() {
                Logger.d("tma_empower_ad", "error");
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onVideoError(slotid);
                }
            }

            @Override
            public void onRdVerify(boolean verify, int amount, String name) {
                Logger.d("tma_empower_ad", "rewardVerify:" + verify + " rewardAmount:" + amount + " rewardName:" + name);
                hasVerifyReward = verify;
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onRewardVerify(verify, amount, name, slotid);
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.d("tma_empower_ad", "skip video");
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onSkippedVideo(slotid);
                }
            }

            @Override
            public void onRdVerify(boolean verify, int amount, String name, int error, String msg) {
                Logger.d("tma_empower_ad", "rewardVerify:" + verify + " rewardAmount:" + amount +
                        " rewardName:" + name + " errorCode:" + error + " errorMsg:" + msg);
                // Handled like the three-argument overload; the error code and message are only
                // logged, not forwarded to the callback.
                hasVerifyReward = verify;
                if (RewardVideoAd.getEventCallback(RewardVideoAd.this) != null) {
                    RewardVideoAd.getEventCallback(RewardVideoAd.this).onRewardVerify(verify, amount, name, slotid);
                }
            }
        };
        rdVideoObject.setRdVrInteractionListener(interactionListener);

        // Download progress events are only logged and are not passed to any callback.
        rdVideoObject.setDownloadListener(new TTAppDownloadListener() {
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

    /**
     * These static helpers take the instance explicitly and forward to its members; the anonymous
     * listeners above call them.
     */
    public static void notifyLoadError(RewardVideoAd thiz, int code, AdRequest adModel, int orientation, String slotId, String errorMsg) {
        thiz.handleError(code, adModel, orientation, slotId, errorMsg);
    }

    public static void bindCallbacks(RewardVideoAd thiz, AdRequest adModel, String slotId) {
        thiz.bindInteractionCallbacks(adModel, slotId);
    }

    public static void notifyRewardResult(RewardVideoAd thiz, boolean verify, AdRequest adModel) {
        thiz.notifyVideoClosed(verify, adModel);
    }

    public static void notifyVideoLoaded(RewardVideoAd thiz) {
        thiz.resetRetry();
    }

    /**
     * Reads the inherited playing flag, which showVideoAd sets and destroyVideoAd clears.
     */
    public static boolean isVideoShown(RewardVideoAd thiz) {
        return thiz.playing;
    }

    /**
     * Assigns the field and returns the same object, so the assignment can be used as an
     * expression.
     */
    public static TTRdVideoObject setRdVideoObject(RewardVideoAd thiz, TTRdVideoObject rdVideoObject) {
        return thiz.rdVideoObject = rdVideoObject;
    }

    public static AbsExcitingAdEventCallback getEventCallback(RewardVideoAd thiz) {
        return thiz.eventCallback;
    }
}
