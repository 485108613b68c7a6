/*
 * Abstract base that binds an AdHost runtime to AbstractSetUserIdHandler.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

abstract class SandboxApiBase(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : AbstractSetUserIdHandler(sandboxAppApiRuntime, apiInfoEntity)
