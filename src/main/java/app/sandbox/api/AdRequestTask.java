package app.sandbox.api;

import app.api.info.ApiInfoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Adds nothing to AsyncApiHandler and only passes host and apiInfo through.
 */
public abstract class AdRequestTask extends AsyncApiHandler {
    public AdRequestTask(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfo) {
        super(host, apiInfo);
    }
}
