package app.sandbox.api

import app.api.info.ApiHandlerBase
import app.api.info.ApiInfoEntity

/**
 * Sandbox api2
 *
 */
class SandboxApiProxy internal constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity)
    : ApiHandlerBase(sandboxAppApiRuntime, apiInfoEntity) {

}
