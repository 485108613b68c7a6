package app.sandbox.api;

import app.api.info.ApiInfoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Adds only the constructor; subclasses supply the AsyncApiHandler behaviour (handleApi).
 */
public abstract class AbstractTaskHandler extends AsyncApiHandler {
    public AbstractTaskHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity bdpTask) {
        super(sandboxAppApiRuntime, bdpTask);
    }

}
