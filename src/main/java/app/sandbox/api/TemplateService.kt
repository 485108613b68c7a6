package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The host's subscription template service: addCallback waits for its answer to the template
 * request under way (done, or failed with a code and a message).
 */
abstract class TemplateService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun addCallback(callback: DialogCallback)
}
