/*
 * Uses the subclass-supplied runtime both as the config value and as the place where dispatched
 * handler generators are added.
 */
package app.sandbox.api

import app.host.HostProvider

abstract class ApiContextBase(context:HostProvider) :
    BaseApi2(context)
{
    abstract fun getRuntime(): SandboxAppApiRuntime

    override val config: AdHost
        get() = getRuntime()

    override fun dispatch(generator: ApiHandlerGenerator) {
        getRuntime().addGenerator(generator)
    }
}
