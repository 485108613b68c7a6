/*
 * Reads and writes one private SharedPreferences file, "ad_config", which RingSetter.record also
 * writes its splashRound key to. Plain values sit under their own keys and beans as Gson JSON
 * strings. Writes use apply: they reach disk later but are seen by the next read at once. isAdFree
 * combines the saved server config with the user held in MyApplication.
 */
package lib.wallpaper.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/** The app's stored settings: privacy agreement, token, user id, and the configs the server sent. */
public class AdConfig {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    private static void saveBean(Context context, String key, Object bean) {
        // A null bean stores null, which removes the key, so getBean returns null again.
        prefs(context).edit().putString(key, bean == null ? null : JsonUtils.toJson(bean)).apply();
    }

    private static <T> T getBean(Context context, String key, Class<T> type) {
        // A missing key yields null, since JsonUtils.fromJson returns null for null JSON.
        return JsonUtils.fromJson(prefs(context).getString(key, null), type);
    }

    public static boolean isAgreed(Context context) {
        return prefs(context).getBoolean("agreed", false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("agreed", agreed).apply();
    }

    public static String getToken(Context context) {
        // Empty string, not null, when none was saved; ApiClient then still sends a token
        // parameter with an empty value.
        return prefs(context).getString("token", "");
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("userId", "");
    }

    public static void saveUserId(Context context, String userId) {
        prefs(context).edit().putString("userId", userId).apply();
    }

    /** The saved server config, or null before the server first answered. */
    public static MyAppServerConfigInfo getServerConfig(Context context) {
        return getBean(context, "serverConfig", MyAppServerConfigInfo.class);
    }

    /** The saved server config, or the defaults before the server first answered. */
    public static MyAppServerConfigInfo getConfig(Context context) {
        MyAppServerConfigInfo config = getServerConfig(context);
        return config == null ? new MyAppServerConfigInfo() : config;
    }

    public static void saveServerConfig(Context context, MyAppServerConfigInfo config) {
        // Passing null removes the saved config, and getConfig falls back to the defaults.
        saveBean(context, "serverConfig", config);
    }

    public static void saveAdConfig(Context context, ADConfigInfo config) {
        saveBean(context, "adConfig", config);
    }

    public static MediaDetailsInfo getFirstMedia(Context context) {
        return getBean(context, "firstMedia", MediaDetailsInfo.class);
    }

    public static void saveFirstMedia(Context context, MediaDetailsInfo media) {
        saveBean(context, "firstMedia", media);
    }

    public static LoginBean getLoginBean(Context context) {
        return getBean(context, "loginBean", LoginBean.class);
    }

    public static void saveLoginBean(Context context, LoginBean loginBean) {
        saveBean(context, "loginBean", loginBean);
    }

    /** No ads when the server turned them off (value "1") or for a member whose time runs. */
    public static boolean isAdFree(Context context) {
        UserInfo user = MyApplication.getUserInfo();
        // && binds tighter than ||, so the member test is one group. Example: a server value of
        // "1" makes everyone ad-free; otherwise memberStatus must be "1" and memberEnd, in epoch
        // milliseconds, must be later than now.
        return "1".equals(getConfig(context).getValue())
                || user != null && "1".equals(user.getMemberStatus()) && System.currentTimeMillis() < user.getMemberEnd();
    }

    public static void setAppStarted(Context context, boolean started) {
        // StartupNavigator.init sets this to false on each start.
        prefs(context).edit().putBoolean("appStarted", started).apply();
    }

    /** The parameters that name this user to the server. */
    public static Map<String, String> buildParams(Context context) {
        // A new map on each call, so ApiClient may add to it; since token is already present,
        // ApiClient keeps this token and adds none.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken(context));
        params.put("userId", getUserId(context));
        return params;
    }
}
