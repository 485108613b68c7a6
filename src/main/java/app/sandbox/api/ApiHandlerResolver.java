package app.sandbox.api;

import androidx.annotation.Nullable;

import app.api.info.ApiInvokeInfo;

/**
 * Gives the handler of a call that no generator of the runtime took, or null.
 */
public interface ApiHandlerResolver {
    @Nullable
    ApiHandler2 resolve(@Nullable SandboxAppApiRuntime sandboxAppApiRuntime, @Nullable ApiInvokeInfo apiInvokeInfo);
}
