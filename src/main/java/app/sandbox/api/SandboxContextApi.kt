package app.sandbox.api

import app.host.HostProvider

/**
 * Adds nothing and only exposes ApiHandlerBase (the HostProvider base, named ContextBaseApi here)
 * under the sandbox package.
 */
class SandboxContextApi(context: HostProvider) : ApiHandlerBase(context)
