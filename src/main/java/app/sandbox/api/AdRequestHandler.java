/*
 * Checks the parameters of an ad request before a subclass handles it. handleApi wraps the
 * invocation in RequestParams, which reads ad_unit_id, banner_type and extra_data. If ad_unit_id
 * is absent or is not a String, the recorded error is published through the callback and
 * handleRequest is never called. Otherwise the subclass receives the parsed params together with
 * the original invocation. DataBuilder puts a JSON object under the key "data" in an ApiContext
 * for replies.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 请求
 */
public abstract class AdRequestHandler extends AsyncApiHandler {

    public AdRequestHandler(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfo) {
        super(host, apiInfo);
    }

    public abstract void handleRequest(@NotNull final RequestParams params, @NotNull final ApiInvokeInfo apiInvokeInfo);

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        RequestParams params = new RequestParams(apiInvokeInfo);
        ApiResult error;
        if ((error = params.error) != null) {
            publishCallback(error);
            return;
        }
        handleRequest(params, apiInvokeInfo);
    }

    public final class RequestParams {

        @NotNull
        public final String adUnitId;

        @Nullable
        public final Number bannerType;

        @Nullable
        public final JSONObject extraData;

        @Nullable
        public ApiResult error;

        public RequestParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            String callbackId = apiInvokeInfo.getApiName();
            // A null result counts as a missing parameter and any other non-String value as a
            // wrong type; both errors carry the api name as the callback id.
            Object param = apiInvokeInfo.getParam("ad_unit_id", String.class);
            if (param instanceof String) {
                adUnitId = (String) param;
            } else {
                error = param == null ? ParamErrors.missingParam(callbackId, "ad_unit_id") : ParamErrors.wrongParamType(callbackId, "ad_unit_id", "String");
                adUnitId = null;
            }
            // banner_type and extra_data are optional: an absent or wrongly typed value leaves the
            // field null and sets no error.
            param = apiInvokeInfo.getParam("banner_type", Number.class);
            if (param instanceof Number) {
                bannerType = (Number) param;
            } else {
                bannerType = null;
            }
            param = apiInvokeInfo.getParam("extra_data", JSONObject.class);
            if (param instanceof JSONObject) {
                extraData = (JSONObject) param;
            } else {
                extraData = null;
            }
        }
    }

    public static final class DataBuilder {
        @NotNull
        public JSONObject data;

        public static DataBuilder create() {
            return new DataBuilder();
        }

        public DataBuilder setData(@NotNull JSONObject data) {
            this.data = data;
            return this;
        }

        @NotNull
        public ApiContext build() {
            ApiContext apiContext = new ApiContext();
            apiContext.put("data", data);
            return apiContext;
        }
    }
}
