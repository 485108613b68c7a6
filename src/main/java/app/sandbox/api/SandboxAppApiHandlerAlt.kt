package app.sandbox.api

import app.sandbox.api.core.service.host.api.entity.ApiInfoEntity

/**
 * Adds nothing over BaseSandboxAppApiHandler; built on SandboxAppApiRuntime rather than AdHost.
 */
class SandboxAppApiHandlerAlt(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity)
    : BaseSandboxAppApiHandler(sandboxAppApiRuntime, apiInfoEntity)
