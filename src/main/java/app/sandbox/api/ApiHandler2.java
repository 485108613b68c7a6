package app.sandbox.api;

import androidx.annotation.NonNull;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiInvokeResult;
import app.api.info.ApiResult;

/**
 * Root of the API handlers: a handler serves one call of the API its ApiInfoEntity names, in the
 * runtime that made it.
 */
public abstract class ApiHandler2 {
    private final AdHost apiRuntime;
    private final ApiInfoEntity apiInfo;

    public ApiHandler2(@NonNull AdHost apiRuntime, @NonNull ApiInfoEntity apiInfo) {
        this.apiRuntime = apiRuntime;
        this.apiInfo = apiInfo;
    }

    public AdHost getApiRuntime() {
        return apiRuntime;
    }

    public ApiInfoEntity getApiInfo() {
        return apiInfo;
    }

    public String getApiName() {
        return apiInfo.getApi();
    }

    public abstract ApiInvokeResult invoke(@NonNull ApiInvokeInfo apiInvokeInfo);

    public abstract void setInvokeInfo(@NonNull ApiInvokeInfo apiInvokeInfo);

    /**
     * The answer when the handling threw.
     */
    public ApiResult apiHandleError(Throwable throwable) {
        return CallbackDataHelper.internalError(getApiName(), CallbackDataHelper.nativeExceptionMessage(throwable));
    }

    public ApiResult apiMessageError(String message) {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(getApiName(), message, 0).build();
    }

    public ApiResult apiMethodError(String method, Throwable throwable) {
        return CallbackDataHelper.unknownError(getApiName(), method, throwable);
    }

    /**
     * The answers to a parameter that is missing, of the wrong type, or not a value the API takes.
     */
    public static final class ParamErrors {
        private ParamErrors() {
        }

        public static ApiResult missingParam(String apiName, String param) {
            return paramError(apiName, param + " is required");
        }

        public static ApiResult wrongParamType(String apiName, String param, String type) {
            return paramError(apiName, param + " should be " + type);
        }

        public static ApiResult invalidParam(String apiName, String param) {
            return paramError(apiName, param + " is invalid");
        }

        private static ApiResult paramError(String apiName, String message) {
            return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "parameter error: " + message, 0).build();
        }
    }
}
