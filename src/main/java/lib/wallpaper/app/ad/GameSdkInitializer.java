/*
 * Builds the game SDK's config from this package's launcher label and version, the AppLog id and
 * channel held by MyApplication, and the three static ids below, then passes it with the
 * Application to PangrowthGameSDK.init. All values are read when init runs, so anything that
 * changes them must do so first.
 */
package lib.wallpaper.app.ad;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.hh.wallpaper.MyApplication;

/**
 * Starts the game SDK (PangrowthGameSDK.init) after AppLog, with the app's own values: the AppLog
 * app id and channel, its name and version, the site and rewarded-video ids and the ad SDK's app
 * id.
 */
public class GameSdkInitializer {
    /**
     * Public and not final, so they can be replaced before init reads them.
     */
    public static String SITE_ID = "YOUR_PANGROWTH_SITE_ID";
    public static String EXCITING_VIDEO_ID = "YOUR_EXCITING_VIDEO_CODE_ID";
    public static String AD_APP_ID = "YOUR_AD_APP_ID";

    public static void init(Application application) {
        PackageInfo packageInfo;
        try {
            // Looks up this app's own package; a failure is rethrown as IllegalStateException and
            // no SDK init happens.
            packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The launcher label serves as both the app name and the host app name.
        String appName = application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
        PangrowthGameConfig config = new PangrowthGameConfig();
        config.setAppId(MyApplication.APPID);
        config.setChannel(MyApplication.mChannel);
        config.setAppName(appName);
        config.setHostAppName(appName);
        config.setVersionCode(packageInfo.versionCode);
        config.setVersionName(packageInfo.versionName);
        config.setSiteId(SITE_ID);
        config.setExcitingVideoId(EXCITING_VIDEO_ID);
        // The ad sizes the SDK is told to accept, both 9:16: 360 by 640 for express views, 1080 by
        // 1920 for images.
        config.setExpressViewAcceptedSize(360, 640);
        config.setImageAcceptedSize(1080, 1920);
        config.setTtAdConfig(new TTAdConfig.Builder().appId(AD_APP_ID).build());
        // A login service that overrides nothing, so the SDK gets the base class's behaviour.
        config.setLoginService(new AbsLoginService() {
        });
        PangrowthGameSDK.init(application, config);
    }
}
