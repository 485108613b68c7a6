package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * Empty abstract base that fixes the handler context to HostProvider.
 */
abstract class ApiHandler2(context: HostProvider) : ApiHandler<HostProvider>(context) {
}
