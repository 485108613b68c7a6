/*
 * Declares a handler type that adds nothing to SandboxAppHandlerBase.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class SandboxAppStateHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    SandboxAppHandlerBase(sandboxAppApiRuntime, apiInfoEntity)
