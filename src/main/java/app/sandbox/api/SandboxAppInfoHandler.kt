/*
 * Declares a handler type that adds nothing to SandboxAppHandlerBase2.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class SandboxAppInfoHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    SandboxAppHandlerBase2(sandboxAppApiRuntime, apiInfoEntity)
