package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiResult;
import app.host.HostProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Adds nothing to AsyncApiHandler and only passes host and apiInfo through.
 */
public abstract class AdRequestTask extends AsyncApiHandler {
    public AdRequestTask(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfo) {
        super(host, apiInfo);
    }

    /** The host the task runs in: its activity and services. */
    @NotNull
    public HostProvider getAppContext() {
        return getApiRuntime().getEnvironment();
    }

    /** The answer when the host allows no more of this while the app is in the foreground. */
    @NotNull
    public ApiResult buildForegroundLimitResult() {
        return apiMessageError("foreground limit");
    }
}
