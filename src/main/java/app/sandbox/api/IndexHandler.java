/*
 * Requires an integer index parameter before a dialog API call reaches its subclass. handleApi
 * builds IndexParams and then either publishes the recorded error as the callback result or passes
 * the parsed index to handleWithParams.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class IndexHandler extends DialogApiHandler {
    public IndexHandler(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }

    public abstract void handleWithParams(
            @NotNull IndexParams param0, @NotNull ApiInvokeInfo apiInvokeInfo);

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        IndexParams params = new IndexParams(apiInvokeInfo);
        if (params.error != null) {
            publishCallback(params.error);
        } else {
            handleWithParams(params, apiInvokeInfo);
        }
    }

    public final class IndexParams {
        @Nullable public ApiResult error;
        @NotNull public final Integer index;

        public IndexParams(@NotNull ApiInvokeInfo invokeInfo) {
            String apiName = invokeInfo.getApiName();

            // A missing index records a missing-param error, and a non-Integer value records a
            // wrong-type error. In both cases index is null, which stays unseen because handleApi
            // stops on the error first.
            Object tmpIndex = invokeInfo.getParam("index", Integer.class);
            if (tmpIndex instanceof Integer) {
                this.index = ((Integer) tmpIndex);
            } else if (tmpIndex == null) {
                this.error = ApiHandler2.ParamErrors.missingParam(apiName, "index");
                this.index = null;
            } else {
                this.error = ApiHandler2.ParamErrors.wrongParamType(apiName, "index", "Integer");
                this.index = null;
            }
        }
    }
}
