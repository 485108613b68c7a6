/*
 * Initializes whichever ad SDK AdTypeUtils.getAdType() selects: TTAdSdk for the OPEN type or
 * TTVfSdk for the other checked type. Each is initialized only when PangrowthGameConfig carries
 * the matching config, and its SDK version is logged afterwards. It also warns when no exciting
 * video id is configured.
 */
package ad.empower;

import android.app.Application;
import android.text.TextUtils;

import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangrowthsdk.base.AdSdkType;
import com.bytedance.pangrowthsdk.base.AdTypeUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.lib.runtime.AppRuntime;

public class AdSdkInitializer {

    /**
     * 初始化广告sdk
     *
     * @param config pangolinGameConfig
     */
    public static void initAd(PangrowthGameConfig config) {
        try {
            Logger.d(AdHelper.TAG, "init ad ========> TTAdsdk 开始初始化==>" + AdTypeUtils.getAdType());
            Application application = AppRuntime.getInstance().getApplication();
            Logger.d(AdHelper.TAG, "context ==null? " + (application == null));

            // For any other SDK type neither branch runs, and only the exciting video id check
            // follows.
            if (isTtAd()) {
                if (config.getTtAdConfig() != null) {
                    Logger.d(AdHelper.TAG, "adsdk init from gamesdk");
                    // Both init callbacks are empty, so success or failure is not observed; the
                    // version log below runs whether or not init was attempted.
                    TTAdSdk.init(application, config.getTtAdConfig(), new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {

                        }

                        @Override
                        public void fail(int i, String s) {

                        }
                    });
                } else {
                    Logger.d(AdHelper.TAG, "adsdk not init from gamesdk");
                }
                Logger.d(AdHelper.TAG, "TTAdSdkVersion:" + TTAdSdk.getAdManager().getSDKVersion());
            } else if (isOppoAd()){
                if (config.getTtVfConfig() != null) {
                    Logger.d(AdHelper.TAG, "oppo adsdk init from gamesdk");
                    TTVfSdk.init(application, config.getTtVfConfig(), new TTVfSdk.InitCallback() {
                        public void success() {

                        }

                        public void fail(int i, String s) {

                        }
                    });
                } else {
                    Logger.d(AdHelper.TAG, "oppo adsdk not init from gamesdk");
                }
                Logger.d(AdHelper.TAG, "oppo TTAdSdkVersion:" + TTVfSdk.getVfManager().getSDKVersion());
            }

            // A missing excitingVideoId is only logged and does not stop initialization.
            if (TextUtils.isEmpty(config.getExcitingVideoId())) {
                Logger.e(AdHelper.TAG, "激励视频id为空，请设置激励视频id  PangrowthGameConfig.excitingVideoId");
            }
        } catch (Exception exception) {
            Logger.d(AdHelper.TAG, "init ad ======== exception");
            exception.printStackTrace();
        }
    }

    public static boolean isTtAd() {
        return AdTypeUtils.getAdType() == AdSdkType.OPEN;
    }

    public static boolean isOppoAd() {
        return AdTypeUtils.getAdType() == AdSdkType.OPPO;
    }
}
