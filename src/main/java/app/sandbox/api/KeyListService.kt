package app.sandbox.api

import app.host.ApiHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * The host's query of the cloud key-value data of a keyList (KeyListApi): the data found, or an
 * ErrorCode failure.
 */
abstract class KeyListService(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    abstract fun query(keyList: JSONArray, request: KeyListRequest, handler: ResultCallback3<JSONObject, ErrorCode>)
}

/** What KeyListApi queries the keys of: their type and the request's value. */
class KeyListRequest(val type: String, val value: String)
