package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

abstract class ApiContextBase(context:HostProvider) :
    ApiHandler<HostProvider>(context)
{
    /**
     * Subclasses supply the runtime; the host provider goes to ApiHandler.
     */
    abstract fun getRuntime(): SandboxAppApiRuntime
}
