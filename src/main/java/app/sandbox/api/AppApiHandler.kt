package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Adds nothing; all behaviour comes from AbstractRequestTaskApi.
 */
open class AppApiHandler(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AbstractRequestTaskApi(sandboxAppApiRuntime, apiInfoEntity) {

}
