/*
 * Base for a synchronous API handler that validates a non-empty String key, then lets a subclass
 * build the result. invokeApi creates a ResultContext and returns any validation error as it is;
 * otherwise it calls buildResult. ResultParams is a chained builder that packs data and dataType
 * into an ApiContext.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * 构造结果
 */
public abstract class ResultTask extends SyncApiHandler {
    public static final class ResultParams {
        @Nullable
        public String data;

        @Nullable
        public String dataType;

        @NotNull
        public static ResultTask.ResultParams create() {
            return new ResultTask.ResultParams();
        }

        @NotNull
        public ResultTask.ResultParams setData(@Nullable String data) {
            this.data = data;
            return this;
        }

        @NotNull
        public ApiContext toJson() {
            ApiContext apiContext = new ApiContext();
            // Both keys are written even when their values are null.
            apiContext.put("data", data);
            apiContext.put("dataType", dataType);
            return apiContext;
        }

        @NotNull
        public ResultTask.ResultParams setDataType(@Nullable String dataType) {
            this.dataType = dataType;
            return this;
        }
    }

    public ResultTask(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity apiRuntimeInfo) {
        super(runtime, apiRuntimeInfo);
    }

    @Override
    public final ApiResult invokeApi(@NotNull ApiInvokeInfo invokeInfo) throws JSONException {
        ResultContext ctx = new ResultContext(invokeInfo);
        if (ctx.getResult() != null) {
            // Error results return early, so buildResult may assume ctx.key is a non-empty String.
            return ctx.getResult();
        } else {
            return buildResult(ctx, invokeInfo);
        }
    }

    public abstract ApiResult buildResult(@NotNull ResultContext ctx, @NotNull ApiInvokeInfo invokeInfo);

    public final class ResultContext {
        @NotNull
        public final String key;

        @Nullable
        public ApiResult result;

        /**
         * Three failure cases each set result: an absent key gives a missing-parameter error, a
         * non-String gives a wrong-type error, and an empty string gives an invalid-parameter
         * error.
         */
        public ResultContext(@NotNull ApiInvokeInfo invokeInfo) throws JSONException {
            String apiName = invokeInfo.getApiName();
            Object param_key = invokeInfo.getParam("key", String.class);
            String key = null;
            if (param_key instanceof String) {
                key = (java.lang.String) param_key;
            } else if (param_key == null) {
                String param_key_str = "key";
                result = ParamErrors.missingParam(apiName,param_key_str);
            } else {
                String param_key_str = "key";
                String expect_param_key_type = "String";
                result = ParamErrors.wrongParamType(apiName,param_key_str,expect_param_key_type);
            }
            // key is null after the first two failures, so read it only when result is null.
            this.key = key;
            // Runs after the type check, so key "" first passes as a String and then gets
            // invalidParam.
            if (key != null && key.equals("")) {
                String param_key_str = "key";
                result = ParamErrors.invalidParam(apiName,param_key_str);
            }
        }

        @Nullable
        public final ApiResult getResult() {
            return result;
        }
    }
}
