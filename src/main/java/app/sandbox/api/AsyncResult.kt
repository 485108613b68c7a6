package app.sandbox.api

import org.json.JSONObject

/**
 * What AsyncAppInfoHandler.buildRequest gives: the request succeeded with data, failed with the
 * service's message, or ended in an error with a message (callers branch on the status in this
 * order).
 */
class AsyncResult(val status: Status, val data: JSONObject?, val msg: String?) {
    enum class Status { SUCCESS, FAIL, ERROR }
}
