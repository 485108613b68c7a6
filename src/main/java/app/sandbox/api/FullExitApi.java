/*
 * Async API that reads an optional Boolean "isFullExit" into FullExitParams and passes it to the
 * subclass's execute. It publishes a preset result instead when one exists.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FullExitApi extends AsyncApiHandler {
    public final class FullExitParams {
        @Nullable public final Boolean isFullExit;
        @Nullable public ApiResult result;

        public FullExitParams(@NotNull ApiInvokeInfo apiInvokeInfo){
            String api = apiInvokeInfo.getApiName();
            Object obj = apiInvokeInfo.getParam("isFullExit", Boolean.class);
            // An absent or non-Boolean value becomes null, and there is no default, so execute
            // must handle null.
            if (!(obj instanceof Boolean)) { obj = null; }
            this.isFullExit = (Boolean)obj;
        }
    }

    public abstract void execute(@NotNull FullExitParams params, @NotNull ApiInvokeInfo apiInvokeInfo);

    public FullExitApi(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        FullExitParams params = new FullExitParams(apiInvokeInfo);
        if (params.result != null) {
            publishCallback(params.result);
            return;
        }
        execute(params, apiInvokeInfo);
    }
}
