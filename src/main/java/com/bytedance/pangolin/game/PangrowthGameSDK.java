/*
 * Entry point for a host app that embeds the mini-game runtime. init validates the config, copies
 * it into the GameContext singleton, starts AppLog, and then configures and initializes the
 * AppbrandManager singleton. The other static methods are thin routes to AppLogManager,
 * SoInstallHelper, EPUserInfoManager and AppbrandLauncher. init is the only method here that fills
 * GameContext and AppbrandManager, so it is meant to run before the others. openFromSchema also
 * refuses to launch unless AppLog is configured and one of the two ad SDKs is detected.
 */
package com.bytedance.pangolin.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.bdp.bdpplatform.so.InstallStatusCallback;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.appbrand.AppbrandProvider;
import com.bytedance.pangolin.game.luckycat.GameAccountProvider;
import com.bytedance.pangolin.game.user.EPUserInfoManager;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowthsdk.base.AssertUtils;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

import app.appbrand.AppbrandManager;
import app.appbrand.ExtendedConfig;
import app.core.appbrand.sdk.launch.AppbrandLauncher;
import app.game.GameContext;
import app.game.applog.AppLogManager;
import app.game.install.SoInstallHelper;
import ad.empower.AdSdkInitializer;

import java.util.HashMap;

import org.json.JSONObject;

public class PangrowthGameSDK {

    /**
     * Runs every required-field assertion before init touches any shared state. Each check hands
     * AssertUtils either the value itself or an emptiness or zero test, along with the message to
     * report. A versionCode of 0 counts as unset.
     */
    private static void check(PangrowthGameConfig pangrowthGameConfig) {
        Logger.e("tma_empower", "============check start================");
        AssertUtils.assertParams(pangrowthGameConfig, "pangrowthGameConfig can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(pangrowthGameConfig.getAppId()), "appId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(pangrowthGameConfig.getExcitingVideoId()), "excitingVideoId can not be null");
        AssertUtils.assertParams(pangrowthGameConfig.getLoginService(), "absLoginService can not be null");
        AssertUtils.assertParams(TextUtils.isEmpty(pangrowthGameConfig.getSiteId()), "siteId can not be null");
        AssertUtils.assertParams(TextUtils.isEmpty(pangrowthGameConfig.getHostAppName()), "hostAppName can not be null");
        AssertUtils.assertParams(pangrowthGameConfig.getVersionCode() == 0, "versionCode should be set");
        AssertUtils.assertParams(TextUtils.isEmpty(pangrowthGameConfig.getVersionName()), "versionName can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(pangrowthGameConfig.getChannel()), "channel can not be null");
        Logger.e("tma_empower", "=============check end==============");
    }

    private static void openDebug(PangrowthGameConfig pangrowthGameConfig) {
        // Raises the Logger level only for debug configs; a non-debug config leaves whatever level
        // was already set.
        if (pangrowthGameConfig.isDebug()) {
            Logger.setLogLevel(2);
        }
    }

    /**
     * Wires the host config into the mini-app runtime. One AppbrandProvider, built from the game
     * provider, serves as navigator, storage, network, media and device. The login service,
     * wrapped in GameAccountProvider, is registered as the game engine. The device id goes through
     * amendDeviceId, so an empty configured id is replaced by the AppLog id when one is available.
     */
    private static void initAppbrandSDk(Application application, PangrowthGameConfig gameConfig, AbsLoginService loginService) {
        AppbrandProvider provider = new AppbrandProvider(gameConfig.getAbsGameProvider());
        GameAccountProvider accountProvider = new GameAccountProvider(loginService);
        ExtendedConfig.Builder configBuilder = new ExtendedConfig.Builder()
                .appId(gameConfig.getAppId())
                .appName(gameConfig.getAppName())
                .debug(gameConfig.isDebug())
                .hostAppName(gameConfig.getHostAppName())
                .channel(gameConfig.getChannel())
                .hideFeedbackMenu(gameConfig.isHideFeedbackMenu())
                .hideShareMenu(gameConfig.isHideShareMenu())
                .versionCode(gameConfig.getVersionCode())
                .versionName(gameConfig.getVersionName())
                .deviceId(amendDeviceId(gameConfig.getDeviceId()))
                .hostAbi(gameConfig.getHostAbi())
                .fileProviderAuthority(gameConfig.getFileProviderAuthority());
        configBuilder.setNavigator(provider);
        configBuilder.setGameEngine(accountProvider);
        configBuilder.setStorage(provider);
        configBuilder.setNetwork(provider);
        configBuilder.setMedia(provider);
        configBuilder.setDevice(provider);
        ExtendedConfig appbrandConfig = configBuilder.build();

        // The singleton must receive the application and the built config before initialize is
        // called.
        AppbrandManager appbrandManager = AppbrandManager.getInstance();
        appbrandManager.setApplication(application);
        appbrandManager.setConfig(appbrandConfig);
        appbrandManager.initialize();
    }

    /**
     * Copies config values into the GameContext singleton under setters whose names differ from
     * the values. Express view height goes to setFontScale and width to setScreenDensity; image
     * width and height go to setScreenWidth and setScreenHeight. excitingVideoId goes to
     * setSessionToken, siteId to setChannel and isEnableEvent to setDebuggable.
     * RewardVideoAdController reads these back through the matching getters to size its ad slots,
     * so the pairing has to stay the same on both sides.
     */
    private static void saveConfig(PangrowthGameConfig config, AbsLoginService loginService, Application application) {
        GameContext gameContext = GameContext.instance;
        gameContext.setApplication(application);
        gameContext.setGameConfig(config);
        gameContext.setLoginService(loginService);
        gameContext.setDebuggable(config.isEnableEvent());
        gameContext.setAppId(config.getAppId());
        gameContext.setLoggingEnabled(config.isDebug());
        gameContext.setFontScale(config.getExpressViewAcceptedHeight());
        gameContext.setScreenDensity(config.getExpressViewAcceptedWidth());
        gameContext.setScreenWidth(config.getImageAcceptedWith());
        gameContext.setScreenHeight(config.getImageAcceptedHeight());
        gameContext.setSessionToken(config.getExcitingVideoId());
        gameContext.setChannel(config.getSiteId());
    }

    /**
     * Prefers a non-empty configured id. For null or an empty id it falls back to AppLog's device
     * id when AppLogManager reports AppLog available, and otherwise returns an empty string. For
     * example, "abc" comes back unchanged, while null with AppLog unavailable yields "".
     */
    public static String amendDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (AppLogManager.isAppLogAvailable()) {
            return AppLog.getDid();
        }
        return "";
    }

    public static void init(Application application, PangrowthGameConfig gameConfig) {
        // Order matters here. Validation comes before anything is stored, and GameContext is
        // filled before AppLog and the runtime start. The runtime is initialized last, so
        // amendDeviceId runs after initAppLog.
        check(gameConfig);
        openDebug(gameConfig);
        saveConfig(gameConfig, gameConfig.getLoginService(), application);
        AppLogManager.initAppLog(gameConfig);
        initAppbrandSDk(application, gameConfig, gameConfig.getLoginService());
    }

    /**
     * Hands the map straight to AppLogManager; this method neither validates nor copies it.
     */
    public static void header(HashMap<String, Object> headerInfo) {
        AppLogManager.setHeaderInfo(headerInfo);
    }

    public static void updateUserInfo(UserInfo userInfo) {
        EPUserInfoManager.getInstance().updateUserInfo(userInfo);
    }

    public static void openFromSchema(Activity activity, String schema) {
        // Launches only when checkInstall passes; otherwise the call returns with nothing but the
        // error log from checkInstall.
        if (!checkInstall()) {
            return;
        }

        AppbrandLauncher.open(activity, schema);
    }

    public static void tryDownloadSo(InstallStatusCallback installStatusCallback) {
        // A null callback is ignored rather than registered.
        if (installStatusCallback == null) {
            return;
        }

        SoInstallHelper.addInstallStatusCallback(installStatusCallback);
    }

    /**
     * Bundle parameters go to AppLogManager.onEvent, while the JSONObject overload below uses
     * onEventJson instead.
     */
    public static void onEventV3(String eventName, Bundle eventParams) {
        AppLogManager.onEvent(eventName, eventParams);
    }

    public static void onEventV3(String eventName, JSONObject eventParams) {
        AppLogManager.onEventJson(eventName, eventParams);
    }

    public static void preloadEmptyProcess() {
        // Preloading is skipped until SoInstallHelper reports the install as ready, and nothing is
        // queued for later.
        if (SoInstallHelper.isInstallReady()) {
            AppbrandLauncher.preload();
        }
    }

    public static void exitMiniProcess() {
        AppbrandLauncher.exit();
    }

    /**
     * Returns true whenever SoInstallHelper says the install has not happened. Only when
     * isInstalled returns true does the answer come from isInstallReady.
     */
    public static boolean appbrandSoReady() {
        if (!SoInstallHelper.isInstalled()) {
            return true;
        }
        return SoInstallHelper.isInstallReady();
    }

    private static boolean checkInstall() {
        // Requires both an AppLog configuration and at least one of the two ad SDKs; the log
        // message says AppLog or the ad SDK was not found.
        boolean result = AppLogManager.checkAppLogConfig() && (AdSdkInitializer.isTtAd() || AdSdkInitializer.isOppoAd());
        if (!result) {
            Logger.e("tma_empower_ad", "applog或者穿山甲未找到");
        }
        return result;
    }

    /**
     * Returns a fixed SDK version string, independent of the host's configured versionName and
     * versionCode.
     */
    public static String getVersion() {
        return "3.3.2";
    }

}
