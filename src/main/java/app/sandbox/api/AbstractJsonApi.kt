/*
 * Declares the result builders a concrete JSON API must supply on top of ApiHandler bound to
 * ApiContext2. The open, state and config builders may throw JSONException while building their
 * ResultHolder.
 */
package app.sandbox.api

import app.host.ApiHandler
import org.json.JSONException

abstract class AbstractJsonApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {

    @Throws(JSONException::class)
    abstract fun buildOpenResult(
        id: String,
        relativePagePath: String,
        token: String,
        style: Boolean,
    ): ResultHolder

    @Throws(JSONException::class)
    abstract fun buildStateResult(visible: Boolean): ResultHolder

    abstract fun buildOptionResult(selfEntry: String, justFromBack: Boolean): DataResult

    @Throws(JSONException::class)
    abstract fun buildConfigResult(memoryKey: String, memoryValue: Boolean): ResultHolder

    abstract fun buildStatusResult(dm: Boolean): StorageInfo
}
