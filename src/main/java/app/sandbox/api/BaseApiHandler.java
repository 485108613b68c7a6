package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import org.jetbrains.annotations.NotNull;

public abstract class BaseApiHandler extends AsyncApiHandler {
    /**
     * Adds no behaviour and only forwards both arguments to AsyncApiHandler.
     */
    public BaseApiHandler(@NotNull AdHost adHost, @NotNull ApiInfoEntity apiInfoEntity) {
        super(adHost, apiInfoEntity);
    }
}
