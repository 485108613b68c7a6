package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The host's authorization of the running mini-app, a service of the host.
 */
abstract class AuthProvider(context: HostProvider) : ApiHandler<HostProvider>(context)
