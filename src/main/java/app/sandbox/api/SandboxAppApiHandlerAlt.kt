package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Adds nothing over AppApiHandler; built on SandboxAppApiRuntime rather than AdHost.
 */
class SandboxAppApiHandlerAlt(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity)
    : AppApiHandler(sandboxAppApiRuntime, apiInfoEntity)
