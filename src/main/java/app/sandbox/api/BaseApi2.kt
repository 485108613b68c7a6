/*
 * Base for HostProvider API handlers; subclasses implement dispatch and supply an AdHost config.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

abstract class BaseApi2(
    context: HostProvider
) : ApiHandler<HostProvider>(context) {
    abstract fun dispatch(generator: ApiHandlerGenerator)

    abstract val config: AdHost
}
