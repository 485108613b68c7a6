package app.sandbox.api

import app.host.HostProvider

/**
 * Adds nothing and only exposes ContextBaseApi under the sandbox package.
 */
class SandboxContextApi(context: HostProvider) : ContextBaseApi(context)
