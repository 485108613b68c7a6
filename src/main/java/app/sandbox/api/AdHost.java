/*
 * Exposes the host environment and a dispatch entry point for invocations; getService is a
 * shortcut that looks up a handler of the given class through getEnvironment().
 */
package app.sandbox.api;

import app.host.ApiHandler;
import app.host.HostProvider;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiInvokeResult;
import org.jetbrains.annotations.NotNull;

public interface AdHost {
    @NotNull
    HostProvider getEnvironment();

    @NotNull
    ApiInvokeResult dispatch(@NotNull ApiInvokeInfo invokeInfo);

    /**
     * A service of the host environment.
     */
    default <T extends ApiHandler<?>> T getService(@NotNull Class<T> clazz) {
        return getEnvironment().getService(clazz);
    }
}
