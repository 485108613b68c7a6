/*
 * Abstract base for sandbox API handlers. Subclasses answer raw string requests through an
 * InvokeCallback, and JSON calls and callbacks through a ResultCallback.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.lynx.bridge.InvokeCallback
import org.json.JSONObject

abstract class BaseApi(context: ApiContext) : ApiHandler<ApiContext>(context) {
    abstract fun handleRequest(request: String?, callback: InvokeCallback)
    abstract fun handleCall(request: JSONObject, callback: ResultCallback)
    abstract fun handleCallback(request: JSONObject, callback: ResultCallback)
}
