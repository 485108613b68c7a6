package app.sandbox.api

import app.host.ApiHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * The host's request of the cloud key-value data of a keyList (GetUserCloudStorageApi): the data
 * found, or an ErrorCode failure; and the removal of a keyList's keys (RemoveUserCloudStorageApi).
 */
abstract class ApiService(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    abstract fun requestData(keyList: JSONArray, handler: ResultCallback3<JSONObject, ErrorCode>)

    /** Removes the keyList's keys (removeUserCloudStorage). */
    abstract fun requestPermissions(keyList: JSONArray, handler: EnumOperateHandlerBase<ErrorCode>)
}
