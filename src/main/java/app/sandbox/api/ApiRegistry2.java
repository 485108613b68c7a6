/*
 * Declares a fixed table of ApiInfoEntity descriptors, one per front-end API name, each tagged
 * with the "frontEndEnv" string. Every entry pairs its name with a boolean, an ApiAccess and an
 * ApiFlags. The first field is set at its declaration and the rest in the static block. Java runs
 * both once, in source order, when the class is initialized, so every field is set before outside
 * code can read it. Most entries share the DEFAULT access and options. The few that need other
 * values construct their own.
 */
package app.sandbox.api;

import app.api.info.ApiAccess;
import app.api.info.ApiInfoEntity;
import app.api.info.ApiFlags;

public final class ApiRegistry2 {
    /**
     * Built at its declaration rather than in the static block, and passes ApiAccess.DEFAULT and
     * ApiFlags.DEFAULT directly instead of the locals below. It is the first entry whose third
     * argument is true.
     */
    public static final ApiInfoEntity GET_LAUNCH_OPTIONS_SYNC = new ApiInfoEntity("getLaunchOptionsSync", "frontEndEnv", true, ApiAccess.DEFAULT, ApiFlags.DEFAULT);
    /**
     * The remaining fields are blank finals. Each must be assigned exactly once in the static
     * block below, or the class does not compile.
     */
    public static final ApiInfoEntity SHOW_TOAST;
    public static final ApiInfoEntity HIDE_TOAST;
    public static final ApiInfoEntity SHOW_LOADING;
    public static final ApiInfoEntity HIDE_LOADING;
    public static final ApiInfoEntity SHOW_MODAL;
    public static final ApiInfoEntity SHOW_ACTION_SHEET;
    public static final ApiInfoEntity CREATE_REQUEST_TASK;
    public static final ApiInfoEntity OPERATE_REQUEST_TASK;
    public static final ApiInfoEntity CREATE_INNER_REQUEST_TASK;
    public static final ApiInfoEntity OPERATE_INNER_REQUEST_TASK;
    public static final ApiInfoEntity CREATE_DOWNLOAD_TASK;
    public static final ApiInfoEntity OPERATE_DOWNLOAD_TASK;
    public static final ApiInfoEntity CREATE_INNER_DOWNLOAD_TASK;
    public static final ApiInfoEntity OPERATE_INNER_DOWNLOAD_TASK;
    public static final ApiInfoEntity CREATE_UPLOAD_TASK;
    public static final ApiInfoEntity OPERATE_UPLOAD_TASK;
    public static final ApiInfoEntity CREATE_INNER_UPLOAD_TASK;
    public static final ApiInfoEntity OPERATE_INNER_UPLOAD_TASK;
    public static final ApiInfoEntity CREATE_SOCKET_TASK;
    public static final ApiInfoEntity OPERATE_SOCKET_TASK;
    public static final ApiInfoEntity CALL_HOST_METHOD;
    public static final ApiInfoEntity OPEN_SCHEMA;
    public static final ApiInfoEntity OPEN_INNER_SCHEMA;
    public static final ApiInfoEntity GET_HOST_INFO_SYNC;
    public static final ApiInfoEntity GET_APP_INFO_SYNC;
    public static final ApiInfoEntity GET_GENERAL_INFO;
    public static final ApiInfoEntity GET_SYSTEM_INFO_SYNC;
    public static final ApiInfoEntity GET_SYSTEM_INFO;
    public static final ApiInfoEntity NAVIGATE_TO_MINI_PROGRAM;
    public static final ApiInfoEntity REPORT_ANALYTICS;
    public static final ApiInfoEntity SCAN_CODE;
    public static final ApiInfoEntity GET_NETWORK_TYPE;
    public static final ApiInfoEntity SET_STORAGE;
    public static final ApiInfoEntity SET_STORAGE_SYNC;
    public static final ApiInfoEntity GET_STORAGE;
    public static final ApiInfoEntity GET_STORAGE_SYNC;
    public static final ApiInfoEntity GET_STORAGE_INFO;
    public static final ApiInfoEntity GET_STORAGE_INFO_SYNC;
    public static final ApiInfoEntity CLEAR_STORAGE;
    public static final ApiInfoEntity CLEAR_STORAGE_SYNC;
    public static final ApiInfoEntity REMOVE_STORAGE;
    public static final ApiInfoEntity REMOVE_STORAGE_SYNC;

    static {
        // Local aliases for the defaults. Every entry that passes them receives the same two
        // objects, not separate ones.
        ApiAccess apiDomain = ApiAccess.DEFAULT;
        ApiFlags apiOptions = ApiFlags.DEFAULT;
        // The toast, loading, modal and action-sheet entries all pass false and the shared
        // defaults.
        SHOW_TOAST = new ApiInfoEntity("showToast", "frontEndEnv", false, apiDomain, apiOptions);
        HIDE_TOAST = new ApiInfoEntity("hideToast", "frontEndEnv", false, apiDomain, apiOptions);
        SHOW_LOADING = new ApiInfoEntity("showLoading", "frontEndEnv", false, apiDomain, apiOptions);
        HIDE_LOADING = new ApiInfoEntity("hideLoading", "frontEndEnv", false, apiDomain, apiOptions);
        SHOW_MODAL = new ApiInfoEntity("showModal", "frontEndEnv", false, apiDomain, apiOptions);
        SHOW_ACTION_SHEET = new ApiInfoEntity("showActionSheet", "frontEndEnv", false, apiDomain, apiOptions);
        // Each create...Task entry gets its own new ApiFlags(true, false) instead of the shared
        // default. The matching operate...Task entries keep the default options.
        CREATE_REQUEST_TASK = new ApiInfoEntity("createRequestTask", "frontEndEnv", true, apiDomain, new ApiFlags(true, false));
        // Request, download and upload operate entries pass false for the third argument, while
        // their create counterparts pass true.
        OPERATE_REQUEST_TASK = new ApiInfoEntity("operateRequestTask", "frontEndEnv", false, apiDomain, apiOptions);
        CREATE_INNER_REQUEST_TASK = new ApiInfoEntity("createInnerRequestTask", "frontEndEnv", true, apiDomain, new ApiFlags(true, false));
        OPERATE_INNER_REQUEST_TASK = new ApiInfoEntity("operateInnerRequestTask", "frontEndEnv", false, apiDomain, apiOptions);
        CREATE_DOWNLOAD_TASK = new ApiInfoEntity("createDownloadTask", "frontEndEnv", true, apiDomain, new ApiFlags(true, false));
        OPERATE_DOWNLOAD_TASK = new ApiInfoEntity("operateDownloadTask", "frontEndEnv", false, apiDomain, apiOptions);
        CREATE_INNER_DOWNLOAD_TASK = new ApiInfoEntity("createInnerDownloadTask", "frontEndEnv", true, apiDomain, new ApiFlags(true, false));
        OPERATE_INNER_DOWNLOAD_TASK = new ApiInfoEntity("operateInnerDownloadTask", "frontEndEnv", false, apiDomain, apiOptions);
        CREATE_UPLOAD_TASK = new ApiInfoEntity("createUploadTask", "frontEndEnv", true, apiDomain, new ApiFlags(true, false));
        OPERATE_UPLOAD_TASK = new ApiInfoEntity("operateUploadTask", "frontEndEnv", false, apiDomain, apiOptions);
        CREATE_INNER_UPLOAD_TASK = new ApiInfoEntity("createInnerUploadTask", "frontEndEnv", true, apiDomain, new ApiFlags(true, false));
        OPERATE_INNER_UPLOAD_TASK = new ApiInfoEntity("operateInnerUploadTask", "frontEndEnv", false, apiDomain, apiOptions);
        CREATE_SOCKET_TASK = new ApiInfoEntity("createSocketTask", "frontEndEnv", true, apiDomain, new ApiFlags(true, false));
        // This is the only operate entry with non-default options, and the only entry built with
        // ApiFlags(false, true).
        OPERATE_SOCKET_TASK = new ApiInfoEntity("operateSocketTask", "frontEndEnv", false, apiDomain, new ApiFlags(false, true));
        // callHostMethod and both schema entries use the shared defaults with false.
        CALL_HOST_METHOD = new ApiInfoEntity("callHostMethod", "frontEndEnv", false, apiDomain, apiOptions);
        OPEN_SCHEMA = new ApiInfoEntity("openSchema", "frontEndEnv", false, apiDomain, apiOptions);
        OPEN_INNER_SCHEMA = new ApiInfoEntity("openInnerSchema", "frontEndEnv", false, apiDomain, apiOptions);
        // The third argument is true for every entry whose name ends in Sync, for each
        // create...Task entry and for reportAnalytics, and false for all others. For example,
        // getSystemInfoSync is true but getSystemInfo and getGeneralInfo are false.
        GET_HOST_INFO_SYNC = new ApiInfoEntity("getHostInfoSync", "frontEndEnv", true, apiDomain, apiOptions);
        GET_APP_INFO_SYNC = new ApiInfoEntity("getAppInfoSync", "frontEndEnv", true, apiDomain, apiOptions);
        GET_GENERAL_INFO = new ApiInfoEntity("getGeneralInfo", "frontEndEnv", false, apiDomain, apiOptions);
        GET_SYSTEM_INFO_SYNC = new ApiInfoEntity("getSystemInfoSync", "frontEndEnv", true, apiDomain, apiOptions);
        GET_SYSTEM_INFO = new ApiInfoEntity("getSystemInfo", "frontEndEnv", false, apiDomain, apiOptions);
        NAVIGATE_TO_MINI_PROGRAM = new ApiInfoEntity("navigateToMiniProgram", "frontEndEnv", false, apiDomain, apiOptions);
        // reportAnalytics is the only entry whose name neither ends in Sync nor starts with create
        // that still passes true.
        REPORT_ANALYTICS = new ApiInfoEntity("reportAnalytics", "frontEndEnv", true, apiDomain, apiOptions);
        // This is the only entry with a non-default ApiAccess. It is built inline with a
        // single-element int array and null for the remaining three arguments.
        SCAN_CODE = new ApiInfoEntity("scanCode", "frontEndEnv", false, new ApiAccess(false, new int[]{14}, null, null, null), apiOptions);
        // getNetworkType has no Sync twin and passes false with the defaults.
        GET_NETWORK_TYPE = new ApiInfoEntity("getNetworkType", "frontEndEnv", false, apiDomain, apiOptions);
        // The storage entries come in pairs. The plain name gets false and its Sync twin gets
        // true, and both use the shared default access and options.
        SET_STORAGE = new ApiInfoEntity("setStorage", "frontEndEnv", false, apiDomain, apiOptions);
        SET_STORAGE_SYNC = new ApiInfoEntity("setStorageSync", "frontEndEnv", true, apiDomain, apiOptions);
        GET_STORAGE = new ApiInfoEntity("getStorage", "frontEndEnv", false, apiDomain, apiOptions);
        GET_STORAGE_SYNC = new ApiInfoEntity("getStorageSync", "frontEndEnv", true, apiDomain, apiOptions);
        GET_STORAGE_INFO = new ApiInfoEntity("getStorageInfo", "frontEndEnv", false, apiDomain, apiOptions);
        GET_STORAGE_INFO_SYNC = new ApiInfoEntity("getStorageInfoSync", "frontEndEnv", true, apiDomain, apiOptions);
        // clearStorage and removeStorage follow the same pairing as setStorage, getStorage and
        // getStorageInfo.
        CLEAR_STORAGE = new ApiInfoEntity("clearStorage", "frontEndEnv", false, apiDomain, apiOptions);
        CLEAR_STORAGE_SYNC = new ApiInfoEntity("clearStorageSync", "frontEndEnv", true, apiDomain, apiOptions);
        REMOVE_STORAGE = new ApiInfoEntity("removeStorage", "frontEndEnv", false, apiDomain, apiOptions);
        REMOVE_STORAGE_SYNC = new ApiInfoEntity("removeStorageSync", "frontEndEnv", true, apiDomain, apiOptions);
    }
}
