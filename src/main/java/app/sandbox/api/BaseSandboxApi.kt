package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Adds nothing to FileInfoApiBase; both constructor arguments pass straight through.
 */
class BaseSandboxApi : FileInfoApiBase {

    constructor(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : super(sandboxAppApiRuntime, apiInfoEntity)

}
