package app.sandbox.api

import app.host.HostProvider

open class LazyProviderHandler(context: HostProvider) : ApiContextBase(context) {
    @JvmField
    val provider: Lazy<SandboxAppApiRuntime> = kotlin.lazy {
        // the user is asked for the permissions an API declares before it runs
        SandboxAppApiRuntime(context, ForwardingResolver()).also { it.registerPreHandlers(PermissionApiHandler(it)) }
    }

    /**
     * The runtime is built on the first call, and later calls share the same instance.
     */
    override fun getRuntime(): SandboxAppApiRuntime {
        return provider.value
    }
}
