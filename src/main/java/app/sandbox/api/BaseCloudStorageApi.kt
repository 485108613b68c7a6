package app.sandbox.api

import app.host.ApiHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * The cloud key-value data service of the mini-app that the host runs: fetchCloudStorage gets the
 * data of keyList from the open-data server; getStorage answers it with the failures its handler
 * knows (ErrorCode.answered).
 */
abstract class BaseCloudStorageApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    val appContext: ApiContext2
        get() = host

    abstract fun fetchCloudStorage(keyList: JSONArray, locationType: String, listener: ResultCallback3<JSONObject, ErrorCode>)

    fun getStorage(keyList: JSONArray, type: String, handler: ResultCallback3<JSONObject, ErrorCode>) {
        fetchCloudStorage(keyList, type, object : ResultCallback3<JSONObject, ErrorCode>() {
            override fun onSuccess(data: JSONObject) = handler.onSuccess(data)

            override fun onFail(failType: ErrorCode, operateResult: Result<JSONObject, ErrorCode>) =
                handler.onResult(Result.ofCustomErrorInfo(failType.answered(), operateResult.errMsg.orEmpty()))

            override fun onOperateResult(operateResult: Result<JSONObject, ErrorCode>) = handler.onResult(operateResult)
        })
    }
}
