/*
 * Binds a SandboxAppApiRuntime and ApiInfoEntity to ApiHandlerBase, adding no behavior.
 */
package app.sandbox.api

import app.api.info.ApiHandlerBase
import app.api.info.ApiInfoEntity

class SandboxAppApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ApiHandlerBase(sandboxAppApiRuntime, apiInfoEntity)
