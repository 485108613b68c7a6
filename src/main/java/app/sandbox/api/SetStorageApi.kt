package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Adds no behaviour and passes both arguments straight to SetStorageHandler.
 */
class SetStorageApi constructor(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    SetStorageHandler(sandboxAppApiRuntime, apiInfoEntity)
