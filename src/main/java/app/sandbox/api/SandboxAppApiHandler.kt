/*
 * Binds SandboxAppApiRuntime to SandboxApiHandlerBase, adding no behavior.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class SandboxAppApiHandler constructor(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):SandboxApiHandlerBase(sandboxAppApiRuntime, apiInfoEntity)
