/*
 * Builds on FileInfoApiBase, passing the runtime and API info straight through and adding nothing
 * of its own.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class GetFileInfoApi : FileInfoApiBase {

    constructor(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : super(sandboxAppApiRuntime, apiInfoEntity)

}
