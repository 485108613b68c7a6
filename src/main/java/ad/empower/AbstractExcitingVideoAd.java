/*
 * Drives a rewarded-video ad through create, load, show and destroy, leaving the actual ad work to
 * the subclass methods createVideoAd2, showVideoAd and destroyVideoAd. createAd runs tryCreateAd,
 * which checks the ad unit against the AdContext and stores the request in pendingRequest before
 * loading. operateVideoAd reports the operation and runs handleOperate, which requires an earlier
 * create for the same adUnitId. Both wrap the caller's AdCallback so that failures pass through
 * and onSuccess fires only when the step returns true.
 */
package ad.empower;

import android.text.TextUtils;

import app.core.ad.callback.AdCallback;
import app.sandbox.api.ad.request.AdRequest;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.ad.callback.SimpleAdCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import app.platform.data.json.JsonBuilder;
import host.core.ad.check.AdCheckResult;
import sdk.bridge.service.ad.type.AdType;
import app.host.ad.GameAdManager;
import host.core.ad.context.AdContext;
import host.core.ad.report.AdEventReporter;

public abstract class AbstractExcitingVideoAd extends AbstractAdLoader {
    /**
     * Holds the last created request; later operations must match its adUnitId, and load reuses
     * this stored request rather than the one passed to operate.
     */
    public AdRequest pendingRequest;
    /**
     * Not set in this class; while true, a load operation is refused.
     */
    public boolean playing = false;

    /**
     * The exciting-ad callback argument is not stored.
     */
    public AbstractExcitingVideoAd(GameAdManager adHostContainer, GameAdManager.AdHost adHost,
                                   AbsExcitingAdEventCallback excitingAdCallback) {
        super(adHostContainer, adHost);
    }

    public boolean supportsPreload() {
        return false;
    }

    public void createAd(final AdRequest request, final AdCallback callback) {
        boolean success = tryCreateAd(request, new SimpleAdCallback() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                callback.onFailure(i, s, throwable);
            }
        });
        if (success) {
            callback.onSuccess();
        }
    }

    /**
     * 操作激励视频广告（load/show/destroy）
     *
     * @param request
     * @param callback
     */
    public void operateVideoAd(final AdRequest request, final AdCallback callback) {
        // 上报广告操作事件
        AdEventReporter.report(getAppContext(), request.adUnitId, request.operateType);

        boolean success = handleOperate(request, new SimpleAdCallback() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                callback.onFailure(i, s, throwable);
            }
        });
        if (success) {
            callback.onSuccess();
        }
    }

    public void notifyVideoClosed(boolean reward, AdRequest request) {
        // 给js 发消息--onVideoAdStateChange--: state = close
        Logger.d(AdHelper.TAG, "onOperateVideoAd:" + "给js发消息--onVideoAdStateChange--: state = close");
        // Fixed values rather than measured playback: with a reward, watchedTime is 30000 and
        // equals effectiveTime; without one, it is 15000. duration is always 30000.
        long watchedTime = reward ? 30000L : 15000L;
        JsonBuilder ext = new JsonBuilder();
        ext.put("watchedTime", watchedTime);
        ext.put("effectiveTime", 30000L);
        ext.put("duration", 30000L);
        request.sendEvent("close", ext.build());
    }

    public final boolean tryCreateAd(final AdRequest request, SimpleAdCallback callback) {
        final AdCheckResult result = getAppContext().check(request.adUnitId, getAdType());
        // On a failed check, both the request and the callback get the same code, status -1 is
        // reported with isMpSdk true, and pendingRequest keeps its old value.
        if (!result.ok) {
            request.notifyError(result.code, result.message);
            callback.onFailure(result.code, result.message);
            AdVideoStatusReporter.reportVideoStatus(-1, true);
            return false;
        }

        Logger.d(AdHelper.TAG, "createVideoAd() adUnitId:" + request.adUnitId);
        pendingRequest = request;

        // 请求广告
        createVideoAd2(request);

        return true;
    }

    public final boolean handleOperate(final AdRequest request, SimpleAdCallback callback) {
        final AdCheckResult result = getAppContext().check(request.adUnitId, getAdType());
        if (!result.ok) {
            request.notifyError(result.code, result.message);
            callback.onFailure(result.code, result.message);
            AdVideoStatusReporter.reportVideoStatus(-1, true);
            return false;
        }

        // Fails with 1003 when nothing was created yet or the create was for a different ad unit.
        if (pendingRequest == null || !TextUtils.equals(request.adUnitId, pendingRequest.adUnitId)) {
            request.notifyError(1003, "请先创建广告");
            callback.onFailure(1003, "请先创建广告");
            return false;
        }

        Logger.d(AdHelper.TAG, "operateVideoAd adUnitId " + request.adUnitId + " type:" + request.operateType);
        if (TextUtils.equals(request.operateType, "load")) {
            // A load while playing fails with 1003 and leaves the current video alone.
            if (!playing) {
                // 请求广告
                createVideoAd2(pendingRequest);
            } else {
                callback.onFailure(1003, "There is an Video playing now");
                return false;
            }
        } else if (TextUtils.equals(request.operateType, "show")) {
            if (!showVideoAd()) {
                callback.onFailure(1003, "show fail");
                return false;
            }
        } else if (TextUtils.equals(request.operateType, "destroy")) {
            destroyVideoAd();
        } else {
            callback.onFailure(1001, "operate type is invalid");
            return false;
        }

        return true;
    }

    /**
     * 加载广告事件
     *
     * @param adRequest
     */
    public abstract void createVideoAd2(AdRequest adRequest);

    /**
     * 展示广告事件
     */
    public abstract boolean showVideoAd();

    /**
     * 销毁广告事件
     */
    public abstract void destroyVideoAd();

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 根据场景返回广告类型
     *
     * @return adType
     */
    public AdType getAdType() {
        // The scene decides between the game and app variants, and this same type is used in both
        // availability checks.
        final AdContext context = getAppContext();
        return context.isGameScene() ? AdType.GAME_EXCITING_VIDEO : AdType.APP_EXCITING_VIDEO;
    }
}
