/*
 * Resolves handlers by passing both possibly null arguments straight to Analytics.createHandler,
 * returning its result, which may be null.
 */
package app.sandbox.api;

import app.api.info.ApiInvokeInfo;
import org.jetbrains.annotations.Nullable;

public final class ForwardingResolver implements ApiHandlerResolver {
    @Override
    @Nullable
    public ApiHandler2 resolve(@Nullable SandboxAppApiRuntime sandboxAppApiRuntime, @Nullable ApiInvokeInfo apiInvokeInfo) {
        return Analytics.createHandler(sandboxAppApiRuntime, apiInvokeInfo);
    }
}
