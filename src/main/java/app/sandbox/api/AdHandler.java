/*
 * Checks the ad parameters of an incoming API call before a subclass handles it. handleApi builds
 * an AdParams from the invoke info. If parsing recorded an error, that error is published as the
 * callback result and handleWithParams is not called; otherwise the subclass gets the parsed
 * values.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public abstract class AdHandler extends AsyncApiHandler {
    public AdHandler(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }

    public abstract void handleWithParams(
            @NotNull AdParams params, @NotNull ApiInvokeInfo apiInvokeInfo);

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        AdParams params = new AdParams(apiInvokeInfo);
        if (params.error != null) {
            publishCallback(params.error);
        } else {
            handleWithParams(params, apiInvokeInfo);
        }
    }

    public final class AdParams {
        @Nullable public ApiResult error;
        @Nullable public String adUnitId;
        @Nullable public JSONObject style;

        public AdParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            String apiName = apiInvokeInfo.getApiName();

            // adUnitId is required. A null value records a missing-param error and any non-String
            // value records a wrong-type error.
            Object tmpAdUnitId = apiInvokeInfo.getParam("adUnitId", String.class);
            if (tmpAdUnitId instanceof String) {
                adUnitId = ((String) tmpAdUnitId);
            } else if (tmpAdUnitId == null) {
                error = ParamErrors.missingParam(apiName, "adUnitId");
            } else {
                error = ParamErrors.wrongParamType(apiName, "adUnitId", "String");
            }

            // style is optional: a missing or non-JSONObject value leaves style null and records
            // no error.
            Object tmpStyle = apiInvokeInfo.getParam("style", JSONObject.class);
            if (tmpStyle instanceof JSONObject) {
                style = ((JSONObject) tmpStyle);
            }
        }
    }
}
