/*
 * Async API that takes an "interval" mode and an "enable" flag. TimedParams checks them and fills
 * in defaults, and handleApi sends back any check failure instead of calling execute.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TimedApi extends AsyncApiHandler {
    public final class TimedParams {
        @NotNull public final String interval;
        @Nullable public ApiResult result;
        @NotNull public final Boolean enable;

        public TimedParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            Object obj;
            String api = apiInvokeInfo.getApiName();
            if (!((obj = apiInvokeInfo.getParam("interval", String.class)) instanceof String)) { obj = null; }
            String str = (String)obj;
            // An absent or non-String interval becomes "normal".
            this.interval = str != null ? str : "normal";
            boolean isVisitor = this.interval.equals("ui") || this.interval.equals("game") || this.interval.equals("normal");
            // Only "ui", "game" and "normal" pass. For example, "fast" sets an invalid-param
            // result, and handleApi then publishes it without calling execute.
            if(!isVisitor) {
                result = ParamErrors.invalidParam(api, "interval");
            }
            // Still read after an invalid interval; an absent or non-Boolean value gives false.
            if (!((obj = apiInvokeInfo.getParam("enable", Boolean.class)) instanceof Boolean)) { obj = null; }
            Boolean bool = (Boolean)obj;
            this.enable = (bool != null ? bool : false);
        }
    }
    public TimedApi(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }

    public abstract void execute(@NotNull TimedParams params, @NotNull ApiInvokeInfo apiInvokeInfo);

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        TimedParams params = new TimedParams(apiInvokeInfo);
        if (params.result != null) {
            publishCallback(params.result);
            return;
        }
        execute(params, apiInvokeInfo);
    }
}
