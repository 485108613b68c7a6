package app.sandbox.api

import app.sandbox.api.info.ApiInfoEntity

/**
 * Adds nothing; all behaviour comes from ParamsBaseApi.
 */
class AppApiHandler(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ParamsBaseApi(sandboxAppApiRuntime, apiInfoEntity) {

}
