/*
 * Static helpers shared by the ad loaders. They decide whether the current mini-app is a game from
 * AppInfo, and they build the extra-parameter JSON string attached to ad requests. They also
 * collapse many SDK error codes into the outward codes 1000, 1001, 1003 and 1004.
 */
package ad.empower;

import org.json.JSONException;
import org.json.JSONObject;

import host.base.info.AppInfo;
import host.core.AppContext;

/**
 * 广告帮助类
 */
public class AdHelper {
    public static final String TAG = "tma_empower_ad";

    /**
     * 小程序类型
     *
     * @return miniAppType
     */
    public static String getMiniAppType() {
        // isMicroGame is also false when AppInfo is null, so missing info gives "micro_app".
        return isMicroGame() ? "micro_game" : "micro_app";
    }

    /**
     * 生成广告额外参数json串
     *
     * @param adUnitId 广告位id
     * @return 额外参数json串
     */
    public static String buildAdExtraJson(String adUnitId) {
        final JSONObject json = new JSONObject();
        // Without AppInfo the JSON holds only mp_ad_unit_id, for example {"mp_ad_unit_id":"u1"}; a
        // JSONException keeps whatever keys were added before it.
        try {
            json.put("mp_ad_unit_id", adUnitId);
            final AppInfo appInfo = AppContext.getInstance().getAppInfo();
            if (appInfo != null) {
                json.put("mp_id", appInfo.mpId);
                json.put("mp_param_for_special", getMiniAppType());
                json.put("mp_scene", appInfo.scene);
                json.put("mp_launch_from", appInfo.launchFrom);
                json.put("mp_location", appInfo.location);
            }
        } catch (JSONException e) {

        }
        return json.toString();
    }

    /**
     * @return 是否小游戏
     */
    public static boolean isMicroGame() {
        final AppInfo appInfo = AppContext.getInstance().getAppInfo();
        return appInfo != null && appInfo.isMicroGame();
    }

    /**
     * 将广告sdk错误码映射为对外错误码，未知错误码原样返回
     *
     * @param errorCode
     * @return
     */
    public static int mapErrorCode(int errorCode) {
        // Examples: 40006 gives 1001, -3 gives 1004, 105 gives 1003, and 60001 gives 1000. A code
        // with no case, such as 40026 or 0, is returned unchanged.
        switch (errorCode) {
            case 50001:
            case 40029:
            case 60007:
                errorCode = 1000;
                break;
            case -12:
            case -11:
            case -10:
            case -9:
            case -8:
            case -7:
            case -6:
            case -5:
            case -2:
            case -1:
                errorCode = 1000;
                break;
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
                errorCode = 1003;
                break;
            case -4:
            case -3:
                errorCode = 1004;
                break;
            case 40000:
            case 40001:
            case 40002:
            case 40003:
            case 40004:
            case 40005:
            case 40006:
            case 40007:
            case 40008:
            case 40009:
            case 40010:
            case 40011:
            case 40012:
            case 40013:
            case 40014:
            case 40015:
            case 40016:
            case 40017:
            case 40018:
            case 40019:
            case 40021:
            case 40022:
            case 40023:
                errorCode = 1001;
                break;
            case 40020:
            case 40024:
                errorCode = 1004;
                break;
            case 40025:
                errorCode = 1003;
                break;
            case 60001:
            case 60002:
                errorCode = 1000;
                break;
            default:
                break;
        }
        return errorCode;
    }
}
