package app.sandbox.api

import app.sandbox.api.core.runtime.invoke.entity.ApiInfoEntity

/**
 * Adds nothing; behaviour comes entirely from AbstractAdSiteHandler.
 */
class AdSiteApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : AbstractAdSiteHandler(runtime, info)
