/*
 * Base for asynchronous API handlers bound to an AdHost, offering that host and a ready-made
 * success result for calls whose work has begun.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractHostComponent extends AsyncApiHandler {
    public AbstractHostComponent(@NotNull AdHost host, @NotNull ApiInfoEntity info) {
        super(host, info);
    }

    public AdHost getHost() {
        return getApiRuntime();
    }

    /** The answer of a call whose work has started. */
    public ApiResult getStartResult() {
        // The result carries only this API's name, marked as succeeded.
        return ApiResult.ApiResultBuilder.Companion.succeed(getApiName()).build();
    }
}
