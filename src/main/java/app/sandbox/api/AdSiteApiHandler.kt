package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Adds nothing; behaviour comes entirely from AbstractAdSiteHandler.
 */
class AdSiteApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : AbstractAdSiteHandler(runtime, info)
