package app.sandbox.api

import app.sandbox.api.base.runtime.api.info.ApiInfoEntity

/**
 * Passes both arguments straight to ApiBase and adds no members.
 */
class SandboxApiBridge(
    sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity
) : ApiBase(sandboxAppApiRuntime, apiInfoEntity)
