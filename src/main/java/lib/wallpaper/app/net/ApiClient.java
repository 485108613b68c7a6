/*
 * Each public method names a path, its query parameters, an optional body and the bean class, and
 * hands them to call. call builds the URL from baseUrl, adds the saved token unless one is given,
 * and enqueues the request on the shared client. The response thread parses the answer, and answer
 * posts the result to the main thread through one Handler, dropping it when there is no callback.
 * Requests without a body go as GET; the ones that change something send an empty or file body, so
 * they go as POST.
 */
package lib.wallpaper.app.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.bean.VipPackageInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.AdConfig;
import lib.wallpaper.app.util.JsonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks HTTP with JSON to the app's backend. Its base URL is a setting, the system property
 * "wallpaper.server". Every answer is {"code":"0","msg":"...","data":...}; data is read into the
 * bean that the caller casts to. The saved token goes with every call; callbacks run on the main
 * thread.
 */
public class ApiClient {
    /**
     * One client for all calls, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void silentLogin(ApiCallback callback) {
        call("user/login", params(), null, LoginNewBean.class, callback);
    }

    public static void fetchSystemConfig(ApiCallback callback) {
        call("config/system", params(), null, MyAppServerConfigInfo.class, callback);
    }

    public static void fetchAdConfig(ApiCallback callback) {
        call("config/ad", params(), null, ADConfigInfo.class, callback);
    }

    public static void fetchHomeList(int type, ApiCallback callback) {
        // The home list is page 1 across all categories.
        getMediaList(type, 1, 0, callback);
    }

    public static void fetchUserInfo(String userId, ApiCallback callback) {
        request(params("userId", userId), callback);
    }

    public static void getUserInfo(String token, ApiCallback callback) {
        request(params("token", token), callback);
    }

    /** Fetches the user's info for the given parameters (AdConfig.buildParams). */
    public static void request(Map<String, String> params, ApiCallback callback) {
        // call adds the saved token to this same map when it has no "token" key, so the caller's
        // map gains that entry.
        call("user/info", params, null, UserInfo.class, callback);
    }

    /** The next page of the user's feed of this type; the server keeps the place. */
    public static void getMediaList(int type, ApiCallback callback) {
        call("media/feed", params("type", type + ""), null, listBean(type), callback);
    }

    /** Page {@code page} (from 1) of this type, of one category or of all (categoryId 0). */
    public static void getMediaList(int type, int page, int categoryId, ApiCallback callback) {
        call("media/list", params("type", type + "", "page", page + "", "categoryId", categoryId + ""),
                null, listBean(type), callback);
    }

    public static void collect(String id, boolean like, int type, ApiCallback callback) {
        // The empty body makes this a POST; with no bean, onSuccess receives null.
        call("media/collect", params("id", id, "like", like + "", "type", type + ""), empty(), null, callback);
    }

    public static void reportPlay(String type, String id) {
        // No callback, so answer drops the result, success or failure.
        call("media/visit", params("type", type, "id", id), empty(), null, null);
    }

    /** Binds the phone number, checked by one-tap verification, to the user. */
    public static void bindPhone(String phone, String verifyToken, ApiCallback callback) {
        call("user/phone", params("phone", phone, "verifyToken", verifyToken), empty(), UserInfo.class, callback);
    }

    public static void getVipPackages(ApiCallback callback) {
        call("vip/packages", params(), null, VipPackageInfo[].class, callback);
    }

    public static String baseUrl() {
        return System.getProperty("wallpaper.server", "http://localhost:8080/");
    }

    public static void uploadFile(int side, File file, ApiCallback callback) {
        // The file is streamed as the body; side and name travel as query parameters.
        call("file/upload", params("side", side + "", "name", file.getName()),
                RequestBody.create(MediaType.get("application/octet-stream"), file), null, callback);
    }

    private static Class<?> listBean(int type) {
        // Example: type 0 reads data as VideoListBean; 1 or any other value reads it as
        // ImageListBean.
        return type == 0 ? VideoListBean.class : ImageListBean.class;
    }

    private static RequestBody empty() {
        // A zero-length body with no media type; its only effect is to turn the request into a
        // POST.
        return RequestBody.create(null, new byte[0]);
    }

    /**
     * Takes key and value in turn; an odd count throws ArrayIndexOutOfBoundsException on the last
     * key. The map is mutable so call can add the token.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void call(String path, Map<String, String> params, RequestBody body, Class<?> bean, ApiCallback callback) {
        HttpUrl.Builder url = HttpUrl.get(baseUrl()).newBuilder(path);
        // A token the caller passed, as getUserInfo does, is kept over the saved one.
        if (!params.containsKey("token")) {
            params.put("token", AdConfig.getToken(MyApplication.getmInstance()));
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are left out of the URL rather than sent as text.
            if (param.getValue() != null) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        // With no body OkHttp sends a GET.
        if (body != null) {
            request.post(body);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report code "-1"; String.valueOf turns a null message into
                // "null".
                answer(callback, false, null, "-1", String.valueOf(e.getMessage()), path);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read whole on OkHttp's thread. A body that is not a JSON object,
                    // or one with no code or msg, throws and ends as the "-1" bad answer below.
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    String code = json.get("code").getAsString();
                    boolean ok = "0".equals(code);
                    // data is parsed only for code "0" and when a bean was asked for; a missing
                    // data field gives null.
                    Object data = ok && bean != null ? JsonUtils.GSON.fromJson(json.get("data"), bean) : null;
                    // Any other code goes to onFailure with the server's code and msg, and the
                    // path as its third argument.
                    answer(callback, ok, data, code, json.get("msg").getAsString(), path);
                } catch (RuntimeException | IOException e) {
                    answer(callback, false, null, "-1", "bad answer: " + e, path);
                } finally {
                    // Runs on every path, so the response is closed whether parsing worked or not.
                    response.close();
                }
            }
        });
    }

    private static void answer(ApiCallback callback, boolean ok, Object data, String code, String msg, String path) {
        if (callback == null) {
            return;
        }
        // Both outcomes are posted, so callbacks always run on the main thread.
        MAIN.post(() -> {
            if (ok) {
                callback.onSuccess(data);
            } else {
                callback.onFailure(code, msg, path);
            }
        });
    }
}
