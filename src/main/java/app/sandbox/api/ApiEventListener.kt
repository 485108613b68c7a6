package app.sandbox.api

import org.json.JSONObject

/**
 * What ObserveInvokeApi leaves with the ApiEventListenerHolder: the observed event's failure
 * message or its result.
 */
interface ApiEventListener {
    fun onFailed(extraMsg: String)

    fun onSuccess(result: JSONObject)
}
