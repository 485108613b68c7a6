package app.sandbox.api

import app.host.HostProvider

open class LazyProviderHandler(context: HostProvider) : ApiContextBase(context) {
    @JvmField
    val provider: Lazy<SandboxRuntime> = kotlin.lazy { SandboxRuntime(context) }

    /**
     * The runtime is built on the first call, and later calls share the same instance.
     */
    override fun getRuntime(): SandboxRuntime {
        return provider.value
    }
}
