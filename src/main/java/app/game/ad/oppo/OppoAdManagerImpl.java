/*
 * Puts the host's ad-manager contract onto reward video alone, through an OppoRewardVideoAdHandler
 * built in the constructor. Video creation, video operations, the showing state, back presses and
 * activity resume go to that handler. Banner, interstitial, result reporting and fallback video
 * requests call onNotSupported at once. The create, pause, destroy and render-complete hooks only
 * log.
 */
package app.game.ad.oppo;

import app.core.ad.callback.AdCallback;
import app.sandbox.api.ad.request.AdRequest;
import app.host.ad.GameAdManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.ad.oppo.OppoRewardVideoAdHandler;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

import org.json.JSONObject;

public class OppoAdManagerImpl extends GameAdManager {

    public OppoRewardVideoAdHandler adHandler;

    public OppoAdManagerImpl(GameAdManager.AdHost adHost, AbsExcitingAdEventCallback callback) {
        super(adHost);
        // A single handler holds this manager, the host and the event callback, and serves every
        // video call for the manager's lifetime.
        adHandler = new OppoRewardVideoAdHandler(this,adHost, callback);
    }

    @Override
    public void createBannerAd(AdRequest adParams, AdCallback adBackCallback) {
        // The callback is answered at once, so a banner request never waits on the handler.
        adBackCallback.onNotSupported();
    }

    @Override
    public void createVideoAd(AdRequest adParams, AdCallback adBackCallback) {
        Logger.d("tma_empower_ad", "onCreateVideoAd:" + adParams.adUnitId);
        // adParams must be non-null, because its adUnitId is logged before the handler is called.
        adHandler.createVideoAd(adParams,adBackCallback);
    }

    @Override
    public boolean isShowVideoFragment() {
        Logger.d("tma_empower_ad", "VFGameAdManagerImpl#isShowVideoFragment");
        // Reports the handler's showing state directly; the manager keeps no state of its own.
        return adHandler.isShowing();
    }

    @Override
    public boolean onBackPressed() {
        Logger.d("tma_empower_ad", "onBackPressed");
        // The handler's boolean goes back unchanged, so the host learns whether the back press was
        // taken.
        return adHandler.onBackPressed();
    }

    @Override
    public void onCreateActivity() {
        Logger.d("tma_empower_ad", "onCreateActivity");
    }

    @Override
    public void onDestroyActivity() {
        Logger.d("tma_empower_ad", "onDestroyActivity");
    }

    @Override
    public void onPauseActivity() {
        Logger.d("tma_empower_ad", "onPauseActivity");
    }

    @Override
    public void onResumeActivity() {
        // The handler runs before the log line, and resume is the only lifecycle event it
        // receives.
        adHandler.onResumeActivity();
        Logger.d("tma_empower_ad", "onResumeActivity");
    }

    @Override
    public void operateBannerAd(AdRequest adParams, AdCallback adBackCallback) {
        adBackCallback.onNotSupported();
    }

    @Override
    public void operateInterstitialAd(AdRequest adParams, AdCallback adBackCallback) {
        adBackCallback.onNotSupported();
    }

    @Override
    public void operateVideoAd(AdRequest adParams, AdCallback adBackCallback) {
        Logger.d("tma_empower_ad", "onOperateVideoAd:" + adParams.adUnitId + " " + adParams.toString());
        adHandler.operateVideoAd(adParams,adBackCallback);
    }

    @Override
    public void setRootViewRenderComplete() {
        Logger.d("tma_empower_ad", "setRootViewRenderComplete");
    }

    @Override
    public void reportAdResult(int statusCode, String message, JSONObject result, String reportId, AdCallback adBackCallback) {
        // The status, message, result and report id are all ignored.
        adBackCallback.onNotSupported();
    }

    @Override
    public void showFallbackVideoAd(AdRequest adParams, AdCallback adBackCallback) {
        adBackCallback.onNotSupported();
    }
}
