package app.api.info

import app.sandbox.api.ApiContext
import org.json.JSONObject

/**
 * The answer to one API call, as the engine's callback gets it: a JSON object whose errMsg is
 * "<api>:ok" or "<api>:fail <message>", with errNo for a failure that has a code, and the data
 * merged in.
 */
class ApiResult private constructor(
    private val apiName: String,
    private val errMsg: String?,
    private val errNo: Int,
    private val data: ApiContext?
) {
    val result: JSONObject
        get() {
            val json = JSONObject(data?.toString() ?: "{}")
            json.put("errMsg", if (errMsg == null) "$apiName:ok" else "$apiName:fail $errMsg".trim())
            if (errMsg != null && errNo != 0) {
                json.put("errNo", errNo)
            }
            return json
        }

    override fun toString(): String = result.toString()

    class ApiResultBuilder private constructor(
        private val apiName: String,
        private val errMsg: String?,
        private val errNo: Int
    ) {
        private var data: ApiContext? = null

        fun build(): ApiResult = ApiResult(apiName, errMsg, errNo, data)

        /** Data that goes with the answer, such as the code a failing service gave. */
        fun setExtraInfo(data: ApiContext?): ApiResultBuilder = also { it.data = data }

        /** The data that goes with the answer, a failure's too. */
        fun setContext(context: ApiContext?): ApiResultBuilder = apply { data = context }

        fun withContext(context: ApiContext?): ApiResultBuilder = setContext(context)

        /** One more key of the data that goes with the answer. */
        fun put(key: String, value: Any?): ApiResultBuilder = apply { data = (data ?: ApiContext()).put(key, value) }

        companion object {
            /** The error answers, for callers that reach them through the builder. */
            @JvmField
            val factory = ApiErrorFactory

            @JvmStatic
            fun succeed(apiName: String): ApiResultBuilder = ApiResultBuilder(apiName, null, 0)

            @JvmStatic
            fun succeedWithData(apiName: String, data: ApiContext?): ApiResultBuilder =
                succeed(apiName).also { it.data = data }
        }

        object ApiErrorFactory {
            @JvmStatic
            fun createOk(apiName: String, data: ApiContext?): ApiResultBuilder = succeedWithData(apiName, data)

            @JvmStatic
            fun createError(apiName: String, errMsg: String, errNo: Int): ApiResultBuilder =
                ApiResultBuilder(apiName, errMsg, errNo)

            /** A failure that names no reason. */
            @JvmStatic
            fun createCommonFailApiResult(apiName: String): ApiResultBuilder = ApiResultBuilder(apiName, "", 0)

            @JvmStatic
            fun create(apiName: String, errMsg: String, errNo: Int): ApiResultBuilder = createError(apiName, errMsg, errNo)

            @JvmStatic
            fun error(apiName: String, errMsg: String, errNo: Int): ApiResultBuilder = createError(apiName, errMsg, errNo)
        }
    }
}
