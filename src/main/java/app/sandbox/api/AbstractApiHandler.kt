/*
 * Base for HostProvider-bound handlers that must also deliver named events with JSON parameters.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONObject

abstract class AbstractApiHandler(
    context: HostProvider
) : ApiHandler<HostProvider>(context) {
    abstract fun dispatchEvent(eventName: String, params: JSONObject)
}
