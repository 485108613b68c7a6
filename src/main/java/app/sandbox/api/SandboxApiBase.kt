package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Adds no behaviour of its own. All handling comes from AbstractSetUserIdHandler.
 */
class SandboxApiBase(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AbstractSetUserIdHandler(sandboxAppApiRuntime, apiInfoEntity)
