/*
 * Declares twenty-three API descriptors for the front-end environment as constants built once in a
 * static block. Every entry shares the environment name "frontEndEnv" and the default access and
 * flag values, so entries differ only in the API name and the boolean third argument.
 */
package app.sandbox.api;

import app.api.info.ApiAccess;
import app.api.info.ApiFlags;
import app.api.info.ApiInfoEntity;

public final class FrontEndApis {
    /**
     * Field names mirror the API string in upper snake case, e.g. UC_PAY_SUCCESS for
     * "ucPaySuccess". Keep that pairing when adding one.
     */
    public static final ApiInfoEntity ADD_AUDIO_TRACK;
    public static final ApiInfoEntity AUTHENTICATE_REAL_NAME;
    public static final ApiInfoEntity CREATE_INTERACTIVE_BUTTON;
    public static final ApiInfoEntity CREATE_LOAD_SUB_PACKAGE_TASK;
    public static final ApiInfoEntity GET_MORE_GAMES_INFO;
    public static final ApiInfoEntity GET_RANK_DATA;
    public static final ApiInfoEntity GET_VOLUME_CONTROL_STREAM;
    public static final ApiInfoEntity OPERATE_GAME_BANNER;
    public static final ApiInfoEntity OPERATE_INTERACTIVE_BUTTON;
    public static final ApiInfoEntity OPERATE_SCREEN_RECORDER;
    public static final ApiInfoEntity SET_RANK_DATA;
    public static final ApiInfoEntity SET_USER_GROUP;
    public static final ApiInfoEntity SET_VOLUME_CONTROL_STREAM;
    public static final ApiInfoEntity SHOW_KEYBOARD;
    public static final ApiInfoEntity SHOW_MORE_GAMES_MODAL;
    public static final ApiInfoEntity SHOW_SUSPEND_DIALOG;
    public static final ApiInfoEntity START_GAME_RECORD;
    public static final ApiInfoEntity STOP_GAME_RECORD;
    public static final ApiInfoEntity UC_GET_ORDER_STATUS;
    public static final ApiInfoEntity UC_PAY_COMPLETE;
    public static final ApiInfoEntity UC_PAY_FAIL;
    public static final ApiInfoEntity UC_PAY_SUCCESS;
    public static final ApiInfoEntity UPDATE_KEYBOARD;

    static {
        // Both defaults are read once and reused, so every entry below holds the same access and
        // flag objects.
        ApiAccess apiAccess = ApiAccess.DEFAULT;
        ApiFlags apiFlags = ApiFlags.DEFAULT;
        // The third argument is true for only three entries: addAudioTrack,
        // createInteractiveButton and operateGameBanner. All others pass false.
        ADD_AUDIO_TRACK = new ApiInfoEntity("addAudioTrack", "frontEndEnv", true, apiAccess, apiFlags);
        // Assignment order here differs from declaration order. That is harmless, because no entry
        // reads another.
        SET_VOLUME_CONTROL_STREAM = new ApiInfoEntity("setVolumeControlStream", "frontEndEnv", false, apiAccess, apiFlags);
        GET_VOLUME_CONTROL_STREAM = new ApiInfoEntity("getVolumeControlStream", "frontEndEnv", false, apiAccess, apiFlags);
        SHOW_MORE_GAMES_MODAL = new ApiInfoEntity("showMoreGamesModal", "frontEndEnv", false, apiAccess, apiFlags);
        GET_MORE_GAMES_INFO = new ApiInfoEntity("getMoreGamesInfo", "frontEndEnv", false, apiAccess, apiFlags);
        CREATE_LOAD_SUB_PACKAGE_TASK = new ApiInfoEntity("createLoadSubPackageTask", "frontEndEnv", false, apiAccess, apiFlags);
        UC_GET_ORDER_STATUS = new ApiInfoEntity("ucGetOrderStatus", "frontEndEnv", false, apiAccess, apiFlags);
        UC_PAY_SUCCESS = new ApiInfoEntity("ucPaySuccess", "frontEndEnv", false, apiAccess, apiFlags);
        UC_PAY_FAIL = new ApiInfoEntity("ucPayFail", "frontEndEnv", false, apiAccess, apiFlags);
        UC_PAY_COMPLETE = new ApiInfoEntity("ucPayComplete", "frontEndEnv", false, apiAccess, apiFlags);
        AUTHENTICATE_REAL_NAME = new ApiInfoEntity("authenticateRealName", "frontEndEnv", false, apiAccess, apiFlags);
        SHOW_SUSPEND_DIALOG = new ApiInfoEntity("showSuspendDialog", "frontEndEnv", false, apiAccess, apiFlags);
        SET_USER_GROUP = new ApiInfoEntity("setUserGroup", "frontEndEnv", false, apiAccess, apiFlags);
        GET_RANK_DATA = new ApiInfoEntity("getRankData", "frontEndEnv", false, apiAccess, apiFlags);
        SET_RANK_DATA = new ApiInfoEntity("setRankData", "frontEndEnv", false, apiAccess, apiFlags);
        OPERATE_SCREEN_RECORDER = new ApiInfoEntity("operateScreenRecorder", "frontEndEnv", false, apiAccess, apiFlags);
        START_GAME_RECORD = new ApiInfoEntity("startGameRecord", "frontEndEnv", false, apiAccess, apiFlags);
        STOP_GAME_RECORD = new ApiInfoEntity("stopGameRecord", "frontEndEnv", false, apiAccess, apiFlags);
        CREATE_INTERACTIVE_BUTTON = new ApiInfoEntity("createInteractiveButton", "frontEndEnv", true, apiAccess, apiFlags);
        OPERATE_INTERACTIVE_BUTTON = new ApiInfoEntity("operateInteractiveButton", "frontEndEnv", false, apiAccess, apiFlags);
        OPERATE_GAME_BANNER = new ApiInfoEntity("operateGameBanner", "frontEndEnv", true, apiAccess, apiFlags);
        SHOW_KEYBOARD = new ApiInfoEntity("showKeyboard", "frontEndEnv", false, apiAccess, apiFlags);
        // Each static final field must be assigned exactly once in this block, or compilation
        // fails. Adding an API means a field above plus a line here.
        UPDATE_KEYBOARD = new ApiInfoEntity("updateKeyboard", "frontEndEnv", false, apiAccess, apiFlags);
    }
}
