/*
 * Declares an abstract record handler on ApiContext2. Subclasses query records for a date range
 * and page size, request tokens, download files, cancel tasks, update contacts and fetch image
 * details. Each delivers its outcome through ResultCallback or ActionCallback, which carry an Int
 * code and an errMsg on failure.
 */
package app.sandbox.api

import app.api.record.RecordItem
import app.host.ApiHandler
import app.sandbox.api.core.media.image.info.entity.ImageInfoEntity
import java.io.IOException

/**
 * Base class for api handler
 */
abstract class BaseRecordApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    // 回调结果处理
    interface ResultCallback<T> {
        fun onSuccess(data: T)
        fun onFailed(code: Int, errMsg: String)
    }
    interface ActionCallback {
        fun onSuccess()
        fun onFailed(code: Int, errMsg: String)
    }

    // 接口方法定义
    abstract fun queryRecords(
        startDate: Int, endDate: Int, pageSize: Int,
        callback: ResultCallback<List<RecordItem>>
    )
    abstract fun requestToken(
        key1: String, key2: Int, callback: ResultCallback<String>
    )
    /**
     * Implementations may throw IOException from here directly, besides any failure they report
     * through the callback.
     */
    @Throws(IOException::class)
    abstract fun downloadFile(token: String, callback: ResultCallback<String>)
    abstract fun cancelTask(recordId: String, callback: ActionCallback)
    abstract fun updateContacts(
        contactId: String, param1: List<String>, param2: Int?,
        param3: String?, stateCallback: ActionCallback
    )
    abstract fun fetchDetail(recordId: String, callback: ResultCallback<ImageInfoEntity>)

    companion object
}
