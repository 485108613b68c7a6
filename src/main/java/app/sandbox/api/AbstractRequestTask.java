/*
 * Base for request tasks that builds an ApiResponder from the runtime and API info and exposes the
 * runtime typed as AdHost.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractRequestTask extends ApiResponder {
	public AbstractRequestTask(@NotNull SandboxAppApiRuntime appApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
		super(appApiRuntime, apiInfoEntity);
	}

	/**
	 * Returns whatever the inherited getApiRuntime gives back, viewed as an AdHost.
	 */
	@NotNull
	public AdHost getRuntime() {
		return getApiRuntime();
	}
}
