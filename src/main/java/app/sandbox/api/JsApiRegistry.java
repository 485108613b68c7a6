/*
 * Declares one ApiInfoEntity constant per JS-facing API name, all created once in the static
 * initializer. Every entry uses the "frontEndEnv" string and the shared ApiFlags.DEFAULT. Entries
 * differ in the name, in a boolean that is true only for getHostInfoSync, getSystemInfoSync and
 * getLaunchOptionsSync, and in the ApiAccess. Most entries share ApiAccess.DEFAULT. chooseAddress,
 * openLocation and seven ad entries build their own ApiAccess, and the last two arguments of each
 * of those are null.
 */
package app.sandbox.api;

import app.api.info.ApiAccess;
import app.api.info.ApiFlags;
import app.api.info.ApiInfoEntity;

/**
 * Js外接接口
 */
public final class JsApiRegistry {
    /**
     * These fields are final and assigned only in the static block below, so each is non-null once
     * the class is initialized and is shared by every reader.
     */
    public static final ApiInfoEntity CHOOSE_ADDRESS;
    public static final ApiInfoEntity GET_HOST_INFO_SYNC;
    public static final ApiInfoEntity GET_SYSTEM_INFO_SYNC;
    public static final ApiInfoEntity GET_SYSTEM_INFO;
    public static final ApiInfoEntity OPEN_SCHEMA;
    public static final ApiInfoEntity OPEN_INNER_SCHEMA;
    public static final ApiInfoEntity NAVIGATE_TO_MINI_PROGRAM;
    public static final ApiInfoEntity SHOW_TOAST;
    public static final ApiInfoEntity HIDE_TOAST;
    public static final ApiInfoEntity SHOW_MODAL;
    public static final ApiInfoEntity SHOW_ACTION_SHEET;
    public static final ApiInfoEntity GET_LAUNCH_OPTIONS_SYNC;
    public static final ApiInfoEntity SUBSCRIBE_APP_AD;
    public static final ApiInfoEntity DXPP_AD;
    public static final ApiInfoEntity CANCEL_DXPP_AD;
    public static final ApiInfoEntity UNSUBSCRIBE_APP_AD;
    public static final ApiInfoEntity OPEN_AD_LAND_PAGE_LINKS;
    public static final ApiInfoEntity SEND_LOG_V3;
    public static final ApiInfoEntity SEND_LOG_V1;
    public static final ApiInfoEntity SEND_AD_LOG;
    public static final ApiInfoEntity AD_TRACK_URLS;
    public static final ApiInfoEntity GET_AD_SITE_BASE_INFO;
    public static final ApiInfoEntity OPEN_LOCATION;
    public static final ApiInfoEntity MAKE_PHONE_CALL;

    static {
        // Shared default access and flags; most entries reuse these two instances rather than
        // building their own.
        ApiAccess defaultAccess = ApiAccess.DEFAULT;
        ApiFlags defaultFlags = ApiFlags.DEFAULT;
        // chooseAddress gets access with the first flag false, the int array {15} and no
        // permission strings.
        CHOOSE_ADDRESS = new ApiInfoEntity("chooseAddress", "frontEndEnv", false, new ApiAccess(false, new int[]{15}, null, null, null), defaultFlags);
        GET_HOST_INFO_SYNC = new ApiInfoEntity("getHostInfoSync", "frontEndEnv", true, defaultAccess, defaultFlags);
        GET_SYSTEM_INFO_SYNC = new ApiInfoEntity("getSystemInfoSync", "frontEndEnv", true, defaultAccess, defaultFlags);
        GET_SYSTEM_INFO = new ApiInfoEntity("getSystemInfo", "frontEndEnv", false, defaultAccess, defaultFlags);
        OPEN_SCHEMA = new ApiInfoEntity("openSchema", "frontEndEnv", false, defaultAccess, defaultFlags);
        OPEN_INNER_SCHEMA = new ApiInfoEntity("openInnerSchema", "frontEndEnv", false, defaultAccess, defaultFlags);
        NAVIGATE_TO_MINI_PROGRAM = new ApiInfoEntity("navigateToMiniProgram", "frontEndEnv", false, defaultAccess, defaultFlags);
        SHOW_TOAST = new ApiInfoEntity("showToast", "frontEndEnv", false, defaultAccess, defaultFlags);
        HIDE_TOAST = new ApiInfoEntity("hideToast", "frontEndEnv", false, defaultAccess, defaultFlags);
        SHOW_MODAL = new ApiInfoEntity("showModal", "frontEndEnv", false, defaultAccess, defaultFlags);
        SHOW_ACTION_SHEET = new ApiInfoEntity("showActionSheet", "frontEndEnv", false, defaultAccess, defaultFlags);
        // 获取启动的参数值
        GET_LAUNCH_OPTIONS_SYNC = new ApiInfoEntity("getLaunchOptionsSync", "frontEndEnv", true, defaultAccess, defaultFlags);
        // From here, most ad entries use an ApiAccess whose first argument is true and whose other
        // slots are null. Each such entry builds a separate instance with the same arguments.
        SUBSCRIBE_APP_AD = new ApiInfoEntity("subscribeAppAd", "frontEndEnv", false, new ApiAccess(true, null, null, null, null), defaultFlags);
        // dxppAd also lists the external-storage write permission in the third slot, kept in a
        // local because only dxppAd uses it.
        ApiAccess sandboxedAccess = new ApiAccess(true, null, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, null, null);
        DXPP_AD = new ApiInfoEntity("dxppAd", "frontEndEnv", false, sandboxedAccess, defaultFlags);
        CANCEL_DXPP_AD = new ApiInfoEntity("cancelDxppAd", "frontEndEnv", false, new ApiAccess(true, null, null, null, null), defaultFlags);
        UNSUBSCRIBE_APP_AD = new ApiInfoEntity("unsubscribeAppAd", "frontEndEnv", false, new ApiAccess(true, null, null, null, null), defaultFlags);
        OPEN_AD_LAND_PAGE_LINKS = new ApiInfoEntity("openAdLandPageLinks", "frontEndEnv", false, new ApiAccess(true, null, null, null, null), defaultFlags);
        // The two log-sending entries and sendAdLog below keep the default access.
        SEND_LOG_V3 = new ApiInfoEntity("sendLogV3", "frontEndEnv", false, defaultAccess, defaultFlags);
        SEND_LOG_V1 = new ApiInfoEntity("sendLogV1", "frontEndEnv", false, defaultAccess, defaultFlags);
        // 发送打点数据
        SEND_AD_LOG = new ApiInfoEntity("sendAdLog", "frontEndEnv", false, defaultAccess, defaultFlags);
        AD_TRACK_URLS = new ApiInfoEntity("adTrackUrls", "frontEndEnv", false, new ApiAccess(true, null, null, null, null), defaultFlags);
        GET_AD_SITE_BASE_INFO = new ApiInfoEntity("getAdSiteBaseInfo", "frontEndEnv", false, new ApiAccess(true, null, null, null, null), defaultFlags);
        // Like chooseAddress, openLocation has a false first flag and a one-element int array, and
        // it lists both the coarse and the fine location permission.
        OPEN_LOCATION = new ApiInfoEntity("openLocation", "frontEndEnv", false, new ApiAccess(false, new int[]{12}, new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, null, null), defaultFlags);
        // makePhoneCall goes back to the shared defaults.
        MAKE_PHONE_CALL = new ApiInfoEntity("makePhoneCall", "frontEndEnv", false, defaultAccess, defaultFlags);
    }
}
