package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Passes both arguments straight to ApiBase and adds no members.
 */
class SandboxApiBridge(
    sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity
) : ApiBase(sandboxAppApiRuntime, apiInfoEntity)
