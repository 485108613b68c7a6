/*
 * Reads an optional tmplIds JSON array from an API call and hands it to the subclass's
 * handleRequest. If TemplateArgs carries a result, handleApi publishes that result as the callback
 * and skips the subclass.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;
import app.host.HostProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public abstract class AbstractTemplateHandler extends AsyncApiHandler {


    public abstract void handleRequest(@NotNull TemplateArgs args, @NotNull ApiInvokeInfo apiInvokeInfo);

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        TemplateArgs args = new TemplateArgs(apiInvokeInfo);
        if (args.result != null) {
            publishCallback(args.result);
            return;
        }
        handleRequest(args, apiInvokeInfo);
    }

    public final class TemplateArgs {
        @Nullable
        public final JSONArray tmplIds;
        @Nullable
        public ApiResult result;

        public TemplateArgs(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getApiName();
            Object value = apiInvokeInfo.getParam("tmplIds", JSONArray.class);
            // Anything other than a JSONArray, including a missing parameter, leaves tmplIds null
            // without setting result, so handleRequest must accept null.
            if (value instanceof JSONArray) {
                tmplIds = (JSONArray) value;
            } else {
                tmplIds = null;
            }

        }
    }

    /**
     * Returns the API runtime's environment as the host provider.
     */
    @NotNull
    public HostProvider getHost() {
        return getApiRuntime().getEnvironment();
    }

    public AbstractTemplateHandler(@NotNull AdHost host, @NotNull ApiInfoEntity infoEntity) {
        super(host, infoEntity);
    }
}
