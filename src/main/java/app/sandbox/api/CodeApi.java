/*
 * Async API that reads an integer "code" parameter into CodeParams. It then either publishes a
 * ready result or hands the params to the subclass's execute.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CodeApi extends AsyncApiHandler {
    public final class CodeParams {
        @Nullable public ApiResult result;

        public CodeParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            String api = apiInvokeInfo.getApiName();
            // getParam is asked for an Integer, and the instanceof check also covers a null or
            // differently typed value.
            Object obj = apiInvokeInfo.getParam("code", Integer.class);
            if (obj instanceof Integer) {
                Integer num = (Integer)obj;
            }
        }
    }

    public abstract void execute(@NotNull CodeParams params, @NotNull ApiInvokeInfo apiInvokeInfo);

    public CodeApi(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        CodeParams params = new CodeParams(apiInvokeInfo);
        if (params.result != null) {
            publishCallback(params.result);
            return;
        }
        execute(params, apiInvokeInfo);
    }

    /**
     * Lets subclasses finish a call with a success reply through the inherited sendSuccess.
     */
    public void callbackOk() {
        sendSuccess();
    }
}
