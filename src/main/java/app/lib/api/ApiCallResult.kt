/*
 * Builds an ApiResult through a Builder made by createOk, createFail or fail, then serves it as
 * JSON text through toString.
 */
package app.lib.api

import app.api.info.ApiResult
import app.sandbox.api.ApiContext
import org.json.JSONObject

/**
 * The answer to a call of a page's render, as its JSON text (toString): an ApiResult.
 */
class ApiCallResult private constructor(private val result: ApiResult) {
    override fun toString(): String = result.toString()

    class Builder private constructor(private val apiName: String, private val ok: Boolean, private val errNo: Int) {
        private var message = ""
        private var data: JSONObject? = null

        // Messages add up: appendMessage("a") then appendMessage("b") gives "ab"; with no call the
        // message stays empty.
        fun appendMessage(message: String): Builder = also { this.message += message }

        fun setResponseData(data: JSONObject): Builder = also { this.data = data }

        // A success carries the set data and ignores message and errNo; a failure carries the
        // appended message and errNo and drops any data.
        fun build(): ApiCallResult = ApiCallResult(
            if (ok) ApiResult.ApiResultBuilder.succeedWithData(apiName, ApiContext(data)).build()
            else ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, message, errNo).build()
        )

        companion object {
            @JvmStatic
            fun createOk(apiName: String) = Builder(apiName, true, 0)

            // Its errNo is 0; only fail sets another.
            @JvmStatic
            fun createFail(apiName: String) = Builder(apiName, false, 0)

            @JvmStatic
            fun fail(apiName: String, message: String, errNo: Int): ApiCallResult =
                Builder(apiName, false, errNo).appendMessage(message).build()
        }
    }
}
