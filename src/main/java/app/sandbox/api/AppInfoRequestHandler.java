/*
 * Checks the parameters of an app-info API call before a subclass handles it. handleApi builds a
 * ParsedRequest from the invocation. If any required field is missing or has the wrong type, it
 * publishes that error as the callback and stops; otherwise it passes the parsed request and the
 * raw invocation to onHandle. handleApi is final, so subclasses supply only onHandle.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

public abstract class AppInfoRequestHandler extends AsyncApiHandler {

    public AppInfoRequestHandler(@NotNull AdHost appContext, @NotNull ApiInfoEntity apiInfo) {
        super(appContext, apiInfo);
    }

    /**
     * Runs only when every required field parsed; the raw invokeInfo is passed along too for
     * anything ParsedRequest does not capture.
     */
    public abstract void onHandle(@NotNull ParsedRequest request, @NotNull ApiInvokeInfo invokeInfo);

    /**
     * 参数预处理：结构错误一步判定，确定出错先return
     *
     * @param invokeInfo 入参
     */
    @Override
    public final void handleApi(@NotNull ApiInvokeInfo invokeInfo) {
        // All parsing happens in the constructor, so error is already settled when it returns.
        ParsedRequest request = new ParsedRequest(invokeInfo);
        if (request.error != null) {
            publishCallback(request.error);
            return;
        }

        onHandle(request, invokeInfo);
    }

    /**
     * 参数结构正确校验
     */
    public final class ParsedRequest {
        /**
         * Null when every required field parsed. Otherwise it holds the result for the last
         * required field that failed, because each failing check overwrites it.
         */
        @Nullable
        public ApiResult error;
        private Long id;
        private String guid;
        private String appName;
        private String pkgName;
        private String icon;
        private String downloadUrl;
        private JSONArray backUpUrls;
        private JSONObject extra;

        /**
         * Checks every field in a fixed order without stopping at the first failure. guid,
         * app_name, pkg_name and download_url are required. id, icon, backup_urls and extra are
         * kept only when they have the right type; otherwise they are left null with no error.
         */
        public ParsedRequest(@NotNull ApiInvokeInfo invokeInfo) {
            final String apiName = invokeInfo.getApiName();

            Object paramObj;
            paramObj = invokeInfo.getParam("id", Long.class);
            if (paramObj instanceof Long) {
                id = (Long) paramObj;
            }

            paramObj = invokeInfo.getParam("guid", String.class);
            if (paramObj instanceof String) {
                guid = (String) paramObj;
            } else {
                // A null from getParam is reported as missing, and any other non-String as a wrong
                // type. For example, if guid is absent and download_url is given as 5, error ends
                // as the wrong-type result for download_url, because that check runs later.
                error = paramObj == null ? ParamErrors.missingParam(apiName, "guid") : ParamErrors.wrongParamType(apiName, "guid", "String");
            }

            paramObj = invokeInfo.getParam("app_name", String.class);
            if (paramObj instanceof String) {
                appName = (String) paramObj;
            } else {
                error = paramObj == null ? ParamErrors.missingParam(apiName, "app_name") : ParamErrors.wrongParamType(apiName, "app_name", "String");
            }

            paramObj = invokeInfo.getParam("pkg_name", String.class);
            if (paramObj instanceof String) {
                pkgName = (String) paramObj;
            } else {
                error = paramObj == null ? ParamErrors.missingParam(apiName, "pkg_name") : ParamErrors.wrongParamType(apiName, "pkg_name", "String");
            }

            paramObj = invokeInfo.getParam("icon", String.class);
            if (paramObj instanceof String) {
                icon = (String) paramObj;
            }

            paramObj = invokeInfo.getParam("download_url", String.class);
            if (paramObj instanceof String) {
                downloadUrl = (String) paramObj;
            } else {
                error = paramObj == null ? ParamErrors.missingParam(apiName, "download_url") : ParamErrors.wrongParamType(apiName, "download_url", "String");
            }

            paramObj = invokeInfo.getParam("backup_urls", JSONArray.class);
            if (paramObj instanceof JSONArray) {
                backUpUrls = (JSONArray) paramObj;
            }

            paramObj = invokeInfo.getParam("extra", JSONObject.class);
            if (paramObj instanceof JSONObject) {
                extra = (JSONObject) paramObj;
            }
        }
    }
}
