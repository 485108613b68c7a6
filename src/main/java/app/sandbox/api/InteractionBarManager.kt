package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The pages' interaction bars, a service of the host.
 */
abstract class InteractionBarManager(context: HostProvider) : ApiHandler<HostProvider>(context)
