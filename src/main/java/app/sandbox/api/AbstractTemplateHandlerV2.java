/*
 * An abstract async API handler that only passes its host and API info to the parent constructor.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractTemplateHandlerV2 extends AsyncApiHandler {

    public AbstractTemplateHandlerV2(@NotNull AdHost host, @NotNull ApiInfoEntity infoEntity) {
        super(host, infoEntity);
    }
}
