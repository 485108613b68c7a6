/*
 * Resolves the code id an ad request should use and passes it to the subclass through
 * onCodeIdReceived. loadCodeId refreshes the user uid config and then calls requestCodeFromServer.
 * That method uses a codeId from the request's extra JSON if one is present; otherwise it queries
 * the server through HttpClient, and parseResponse extracts code_id before postCodeIdToUi delivers
 * it on the activity's UI thread. When the lookup fails or returns nothing, GameContext's session
 * token is passed as a fallback code id. handleError retries once with that fallback on error
 * 40006 before reporting the error, counting attempts in retryCount, which resetRetry clears.
 */
package ad.empower;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.game.GameContext;
import app.game.ServerUrls;
import app.sandbox.api.ad.request.AdRequest;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.user.EPUserInfoManager;
import com.bytedance.pangolin.game.user.UserInfo;
import host.base.info.AppInfo;
import host.core.AppContext;
import app.host.ad.GameAdManager;
import host.core.ad.context.AdContext;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class AbstractAdLoader {
    /** 广告宿主 */
    public final GameAdManager.AdHost adHost;
    /** 重试次数 */
    public int retryCount = 0;

    /**
     * adHostContainer is not stored; only adHost is kept, and the activity and ad context are read
     * from it on each call.
     */
    public AbstractAdLoader(GameAdManager adHostContainer, GameAdManager.AdHost adHost) {
        this.adHost = adHost;
    }

    public FragmentActivity getActivity2() {
        return adHost.getActivity();
    }

    public AdContext getAppContext() {
        return adHost.getAppContext();
    }

    public void refreshUserUid() {
        final UserInfo userInfo = EPUserInfoManager.getInstance().getUserInfo();
        // With no logged-in user info nothing is updated and the request proceeds anyway.
        if (null != userInfo) {
            EPUserInfoManager.updateUidConfig(userInfo.userId);
        }
    }

    public void loadCodeId(AdRequest adRequest, int retry) {
        refreshUserUid();
        requestCodeFromServer(adRequest, retry);
    }

    /**
     * 拿到code_id后的回调
     *
     * @param adRequest
     * @param codeId
     */
    public abstract void onCodeIdReceived(AdRequest adRequest, int retry, String codeId);

    /**
     * 处理广告错误，code_id出错时用兜底code_id重试
     *
     * @param errorCode
     * @param adRequest
     */
    public void handleError(int errorCode, AdRequest adRequest, int retry, String codeId, String errorMsg) {
        // Example: the first 40006 with a fallback different from the failed codeId raises
        // retryCount from 0 to 1, which is below 2, so the request is retried with the session
        // token. A second 40006 raises it to 2 and falls through to the error report. No retry
        // happens if the token is empty or was itself the failing code id.
        if (errorCode == 40006) {
            final GameContext appContext = GameContext.instance;
            if (!TextUtils.isEmpty(appContext.getSessionToken()) && !TextUtils.equals(appContext.getSessionToken(), codeId)) {
                retryCount++;

                // 最多重试1次
                if (retryCount < 2) {
                    onCodeIdReceived(adRequest, retry, appContext.getSessionToken());
                    return;
                }
            }
        }

        // The request gets the mapped code while the message keeps the raw one; for example, 40006
        // becomes 1001 with message "40006:" plus the text.
        adRequest.notifyError(AdHelper.mapErrorCode(errorCode), errorCode + ":" + errorMsg);
        AdVideoStatusReporter.reportVideoStatus(errorCode, false);
    }

    /**
     * 重置重试次数
     */
    public void resetRetry() {
        this.retryCount = 0;
    }

    /**
     * 请求服务端获取code_id
     *
     * @param request 广告请求
     * @param retry 重试次数
     */
    public void requestCodeFromServer(final AdRequest request, final int retry) {
        try {
            final AppInfo appInfo = AppContext.getInstance().getAppInfo();
            final String adUnitId = request.adUnitId;
            final String appId = GameContext.instance.getAppId();
            final String mpId = appInfo.mpId;
            final String siteId = GameContext.instance.getChannel();
            String url;
            String param = "";

            final JSONObject info = request.extra;
            if (info != null) {
                final String codeId = info.optString("codeId");
                // A non-empty codeId in extra skips the network, and the callback then runs
                // directly on the caller's thread rather than through postCodeIdToUi.
                if (!TextUtils.isEmpty(codeId)) {
                    onCodeIdReceived(request, retry, codeId);
                    return;
                } else {
                    Logger.e(AdHelper.TAG, "codeId == null");

                    // 附带活动id
                    final int activityId = info.optInt("activity_id");
                    if (activityId != 0) {
                        param = "&activity_id=" + activityId;
                    }
                }
            }

            // Example: ad unit "u1" with activity 5 gives
            // "...code?ad_unit_id=u1&app_id=…&mp_id=…&site_id=…&activity_id=5".
            url = ServerUrls.getBaseUrl() + "/pangrowth/openapi/v1/gamification/code?ad_unit_id="
                        + adUnitId + "&app_id=" + appId + "&mp_id=" + mpId + "&site_id=" + siteId + param;
            Logger.d(AdHelper.TAG, "url:" + url);
                    HttpClient.instance.enqueueRequest(url, new AdHttpCallback() {
                        @Override
                        public void onResponse(Response response) {
                            forwardResponse(AbstractAdLoader.this, response, request, retry);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            e.printStackTrace();
                            Logger.e(AdHelper.TAG, "http onFailure");
                            forwardCodeId(AbstractAdLoader.this, request, retry, GameContext.instance.getSessionToken());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(AdHelper.TAG, "exception:" + e.getMessage());
            onCodeIdReceived(request, retry, GameContext.instance.getSessionToken());
        }
    }

    public static void forwardCodeId(AbstractAdLoader loader, AdRequest request, int retry, String codeId) {
        loader.postCodeIdToUi(request, retry, codeId);
    }

    public static void forwardResponse(AbstractAdLoader loader, Response response, AdRequest request, int retry) {
        loader.parseResponse(response, request, retry);
    }

    public final void parseResponse(Response resp, final AdRequest request, final int retry) {
        try {
            // A null response or a null body is only logged, and onCodeIdReceived is not called in
            // either case.
            if (resp == null) {
                Logger.e(AdHelper.TAG, "response == null");
                return;
            }

            final int status = resp.code();

            ResponseBody body = resp.body();
            if (body != null) {
                String content = resp.body().string();

                if (status == 200) {
                    JSONObject response = new JSONObject(content);
                    JSONObject baseResp = response.getJSONObject("base_resp");
                    // A non-zero base_resp status is only logged; code_id is still read from data
                    // afterwards.
                    if (baseResp.getInt("status") != 0) {
                        Logger.e(AdHelper.TAG, "message=" + baseResp.getString("message"));
                    }
                    JSONObject data = response.optJSONObject("data");
                    // If data is absent, optJSONObject returns null and this line throws, so the
                    // catch below posts the session token.
                    String codeId = data.optString("code_id");
                    if (TextUtils.isEmpty(codeId)) {
                        Logger.e(AdHelper.TAG, "codeId为null，走兜底");
                        postCodeIdToUi(request, retry, GameContext.instance.getSessionToken());
                    } else {
                        postCodeIdToUi(request, retry, codeId);
                    }
                } else {
                    // Any non-200 status logs the body and uses the session token as the code id.
                    Logger.e(AdHelper.TAG, content);
                    postCodeIdToUi(request, retry, GameContext.instance.getSessionToken());
                }
            } else {
                Logger.e(AdHelper.TAG, "response.body() ==null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(AdHelper.TAG, "exception:" + e.getMessage());
            postCodeIdToUi(request, retry, GameContext.instance.getSessionToken());
        }
    }

    /**
     * This is the single place where the code id is handed to the UI thread; if the activity is
     * gone, the code id is dropped after a log.
     */
    public final void postCodeIdToUi(final AdRequest request, final int retry, final String codeId) {
        if (getActivity2() == null) {
            Logger.e(AdHelper.TAG, "getActivity()==null");
            return;
        }

        getActivity2().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(AdHelper.TAG, "codeId:" + codeId);
                onCodeIdReceived(request, retry, codeId);
            }
        });
    }
}
