/*
 * Holds the settings a host passes to the game SDK's init as plain fields, with no checks of its
 * own. Each getter returns exactly what was stored, and a field never set reads as Java's default
 * (null, false or 0). Sizes come in pairs set by one call each, so a width and its height always
 * change together. The service objects (login, game provider, logger, ad event callback, the two
 * ad configs) are kept as references, so whoever reads the config gets the same instances the host
 * built.
 */
package com.bytedance.pangolin.game;

import com.bykv.vk.openvk.TTVfConfig;
import com.bytedance.applog.InitConfig;
import com.bytedance.pangolin.game.applog.IApplog;
import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.sdk.openadsdk.TTAdConfig;

/**
 * What the host hands PangrowthGameSDK.init: its ids, names and version, the ad slots' sizes, and
 * the services it provides (login, game provider, AppLog, the ad SDKs' configs). init checks the
 * required fields.
 */
public class PangrowthGameConfig {
    /**
     * Strings are stored as given, null and empty included; no setter here trims or validates
     * them.
     */
    private String appId;
    private String appName;
    private String hostAppName;
    private String channel;
    private String siteId;
    private String excitingVideoId;
    /**
     * An int, so an unset version reads 0 rather than null.
     */
    private int versionCode;
    private String versionName;
    private String deviceId;
    private String hostAbi;
    private String fileProviderAuthority;
    /**
     * Flags read false unless assigned.
     */
    private boolean debug;
    private boolean enableEvent;
    private boolean hideFeedbackMenu;
    private boolean hideShareMenu;
    /**
     * Written only by setExpressViewAcceptedSize together with the height, and reads 0 before that
     * call.
     */
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    /**
     * Paired with imageAcceptedHeight through setImageAcceptedSize, and reads 0 until that call.
     */
    private int imageAcceptedWith;
    private int imageAcceptedHeight;
    /**
     * Held by reference, so getLoginService hands back the same instance.
     */
    private AbsLoginService loginService;
    private AbstractGameProvider absGameProvider;
    /**
     * Null until assigned; this class picks no default logger.
     */
    private IApplog applog;
    private InitConfig applogInitConfig;
    private AbsExcitingAdEventCallback adVideoEventCallback;
    private TTAdConfig ttAdConfig;
    private TTVfConfig ttVfConfig;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getHostAppName() { return hostAppName; }
    public void setHostAppName(String hostAppName) { this.hostAppName = hostAppName; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getSiteId() { return siteId; }
    public void setSiteId(String siteId) { this.siteId = siteId; }
    public String getExcitingVideoId() { return excitingVideoId; }
    public void setExcitingVideoId(String excitingVideoId) { this.excitingVideoId = excitingVideoId; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public String getDeviceId() { return deviceId; }
    public String getHostAbi() { return hostAbi; }
    public String getFileProviderAuthority() { return fileProviderAuthority; }
    public boolean isDebug() { return debug; }
    public boolean isEnableEvent() { return enableEvent; }
    public boolean isHideFeedbackMenu() { return hideFeedbackMenu; }
    public boolean isHideShareMenu() { return hideShareMenu; }
    public float getExpressViewAcceptedWidth() { return expressViewAcceptedWidth; }
    public float getExpressViewAcceptedHeight() { return expressViewAcceptedHeight; }
    /**
     * Sets both sides in one call, so a width and height read back always come from the same call;
     * (300f, 0f) stores width 300 and height 0.
     */
    public void setExpressViewAcceptedSize(float width, float height) {
        this.expressViewAcceptedWidth = width;
        this.expressViewAcceptedHeight = height;
    }
    public int getImageAcceptedWith() { return imageAcceptedWith; }
    public int getImageAcceptedHeight() { return imageAcceptedHeight; }
    /**
     * Same pairing as the express size but in ints: (640, 320) stores 640 in imageAcceptedWith and
     * 320 in imageAcceptedHeight.
     */
    public void setImageAcceptedSize(int width, int height) {
        this.imageAcceptedWith = width;
        this.imageAcceptedHeight = height;
    }
    public AbsLoginService getLoginService() { return loginService; }
    public void setLoginService(AbsLoginService loginService) { this.loginService = loginService; }
    public AbstractGameProvider getAbsGameProvider() { return absGameProvider; }
    public IApplog getApplog() { return applog; }
    public InitConfig getApplogInitConfig() { return applogInitConfig; }
    public AbsExcitingAdEventCallback getAdVideoEventCallback() { return adVideoEventCallback; }
    public TTAdConfig getTtAdConfig() { return ttAdConfig; }
    public void setTtAdConfig(TTAdConfig ttAdConfig) { this.ttAdConfig = ttAdConfig; }
    public TTVfConfig getTtVfConfig() { return ttVfConfig; }
}
