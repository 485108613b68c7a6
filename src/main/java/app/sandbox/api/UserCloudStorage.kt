package app.sandbox.api

import android.net.Uri
import app.lib.runtime.AppRuntime
import org.json.JSONArray
import org.json.JSONObject

/**
 * The user's cloud key-value data on the open-data server (the setting opendata.server): the
 * mini-app's id, the host's (aid) and the user's session, if any, with what is kept or asked for.
 * Without the app's or the host's id nothing is sent; the failures go to the handlers as the kinds
 * they answer (ErrorCode.answered).
 */
object UserCloudStorage {
    fun send(context: ApiContext2, path: String, name: String, value: JSONArray, callback: OpenDataUtil.CloudStorageRequestCallback) {
        val appId = context.runtime.appId
        val aid = AppRuntime.getInst().launchInfo?.aid
        if (appId.isNullOrEmpty() || aid.isNullOrEmpty()) {
            return callback.fail(ErrorCode.PRE_PARAM_ILLEGAL, "aId = $aid appId = $appId")
        }
        val params = hashMapOf<String, Any>("appid" to appId, "aid" to aid, name to Uri.encode(value.toString()))
        context.getService(SandboxServiceBase::class.java).session?.let { params["session"] = it }
        val request = HttpRequest.create(NetRequestTask(OpenDataUtil.url(path), "POST", params))
        request.executeOn(TaskExecutors.network())
        request.subscribe(OpenDataCallback(callback))
    }

    /** setUserCloudStorage: keeps the KVDataList's entries. */
    class KvData(context: ApiContext2) : KvDataService(context) {
        override fun setKvData(kvDataList: JSONArray, handler: EnumOperateHandlerBase<ErrorCode>) =
            send(host, "/cloud_storage/user/set", "KVDataList", kvDataList, object : OpenDataUtil.CloudStorageRequestCallback(false) {
                override fun onSuccess(obj: JSONObject?) = handler.onResult(TypedError.ok())

                override fun onError(type: ErrorCode, errMsg: String) = handler.onResult(TypedError.failWithMessage(type.answered(), errMsg))

                override fun onException(throwable: Throwable) = handler.onResult(TypedError.nativeError(throwable))
            })
    }

    /** getUserCloudStorage: the entries of the keyList's keys. */
    class Data(context: ApiContext2) : ApiService(context) {
        override fun requestData(keyList: JSONArray, handler: ResultCallback3<JSONObject, ErrorCode>) =
            send(host, "/cloud_storage/user/get", "keyList", keyList, object : OpenDataUtil.CloudStorageRequestCallback(true) {
                override fun onSuccess(obj: JSONObject?) = handler.onResult(Result.ofSuccess(obj!!))

                override fun onError(type: ErrorCode, errMsg: String) = handler.onResult(Result.ofCustomErrorInfo(type.answered(), errMsg))

                override fun onException(throwable: Throwable) = handler.onResult(Result.ofNativeException(throwable))
            })

        /** removeUserCloudStorage: forgets the keyList's keys. */
        override fun requestPermissions(keyList: JSONArray, handler: EnumOperateHandlerBase<ErrorCode>) =
            send(host, "/cloud_storage/user/remove", "keyList", keyList, object : OpenDataUtil.CloudStorageRequestCallback(false) {
                override fun onSuccess(obj: JSONObject?) = handler.onResult(TypedError.ok())

                override fun onError(type: ErrorCode, errMsg: String) = handler.onResult(TypedError.failWithMessage(type.answered(), errMsg))

                override fun onException(throwable: Throwable) = handler.onResult(TypedError.nativeError(throwable))
            })
    }
}
