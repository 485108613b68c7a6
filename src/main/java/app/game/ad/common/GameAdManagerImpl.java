/*
 * Puts the host's ad-manager contract onto reward video alone. Video creation, video operations,
 * the showing state, back presses and activity resume all go to one RewardVideoAdHandler built in
 * the constructor. Banner, interstitial, result reporting and fallback video requests call
 * onNotSupported on the caller's callback right away. The create, pause and destroy hooks and the
 * render-complete hook only write a log line.
 */
package app.game.ad.common;

import app.core.ad.callback.AdCallback;
import app.sandbox.api.ad.request.AdRequest;
import app.host.ad.GameAdManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.ad.common.RewardVideoAdHandler;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

import org.json.JSONObject;

public class GameAdManagerImpl extends GameAdManager {

    public RewardVideoAdHandler adHandler;

    public GameAdManagerImpl(GameAdManager.AdHost adHost, AbsExcitingAdEventCallback callback) {
        super(adHost);
        // The handler gets this manager, the host and the event callback, and one handler serves
        // every video request for the manager's lifetime.
        adHandler = new RewardVideoAdHandler(this, adHost, callback);
    }

    @Override
    public void createBannerAd(AdRequest adParams, AdCallback adBackCallback) {
        // The callback is answered at once, so the caller is not left waiting for a banner result.
        adBackCallback.onNotSupported();
    }

    @Override
    public void createVideoAd(AdRequest adParams, AdCallback adBackCallback) {
        Logger.d("tma_empower_ad", "createVideoAd:" + adParams.adUnitId);
        // adParams must not be null, because the log line reads adUnitId before the handler is
        // called.
        adHandler.createVideoAd(adParams, adBackCallback);
    }

    @Override
    public boolean isShowVideoFragment() {
        Logger.d("tma_empower_ad", "EPGameAdManagerImpl#isShowVideoFragment");
        // The host's answer comes straight from the handler, true while it reports a video as
        // showing.
        return adHandler.isShowing();
    }

    @Override
    public boolean onBackPressed() {
        Logger.d("tma_empower_ad", "onBackPressed");
        // The handler's boolean goes back unchanged, so the host learns whether the ad took the
        // back press.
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
        Logger.d("tma_empower_ad", "onResumeActivity");
        // Resume is the only lifecycle event forwarded to the handler.
        adHandler.onResumeActivity();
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
        Logger.d("tma_empower_ad", "operateVideoAd:" + adParams.adUnitId + " " + adParams.toString());
        adHandler.operateVideoAd(adParams, adBackCallback);
    }

    @Override
    public void setRootViewRenderComplete() {
        Logger.d("tma_empower_ad", "setRootViewRenderComplete");
    }

    @Override
    public void reportAdResult(int statusCode, String message, JSONObject result, String reportId, AdCallback adBackCallback) {
        // All report arguments are ignored; the only effect is the callback's onNotSupported.
        adBackCallback.onNotSupported();
    }

    @Override
    public void showFallbackVideoAd(AdRequest adParams, AdCallback adBackCallback) {
        adBackCallback.onNotSupported();
    }
}
