/*
 * Describes one API invocation: the API name, the host runtime, a JSON parameter reader, whether
 * the call is synchronous, and an optional async scheduler and result callback. Callers start with
 * Builder.create, optionally call setAsyncHandlers and setSyncCall, then build. Handlers read
 * typed parameters through getParam, which converts between numeric types. They may push work
 * through scheduleRunnable and deliver results through sendCallback; both return false instead of
 * acting when no async handlers were set.
 */
package app.api.info

import androidx.annotation.AnyThread
import app.logging.Log2
import app.sandbox.api.AdHost
import app.sandbox.api.ApiContext2
import app.sandbox.api.AdResultCallback
import app.sandbox.api.ApiContext
import app.sandbox.api.JsonParamsReader
import app.sandbox.api.AsyncApiHandleScheduler

class ApiInvokeInfo(
    val apiName: String,
    val apiRuntime: AdHost,
    private val param: JsonParamsReader,
    val syncCall: Boolean,
    private val asyncApiHandleScheduler: AsyncApiHandleScheduler?,
    private val asyncApiCallbackExecutor: AdResultCallback?
) {
    private val logTag = "ApiInvokeInfo"

    fun getParam(key: String, expectClass: Class<*>): Any? {
        // A missing key returns null at once, before any type check.
        var value = param.getValue<Any>(key) ?: return null
        // Classes are compared exactly, so a subclass of expectClass also takes the mismatch path,
        // and a primitive class such as Integer.TYPE never equals a boxed value's class, so it
        // goes on to conversion too.
        if (value::class.java != expectClass) {
            // A number is converted to the requested numeric type, boxed or primitive; e.g. 3.7
            // read as a Double with expectClass Int becomes 3, since toInt truncates. A number
            // requested as a non-numeric type matches no branch and returns unchanged, without a
            // log.
            if (value is Number) {
                if (expectClass == Int::class.javaObjectType || expectClass == java.lang.Integer.TYPE) {
                    value = value.toInt()
                } else if (expectClass == Double::class.javaObjectType || expectClass == java.lang.Double.TYPE) {
                    value = value.toDouble()
                } else if (expectClass == Long::class.javaObjectType || expectClass == java.lang.Long.TYPE) {
                    value = value.toLong()
                } else if (expectClass == Float::class.javaObjectType || expectClass == java.lang.Float.TYPE) {
                    value = value.toFloat()
                } else if (expectClass == Short::class.javaObjectType || expectClass == java.lang.Short.TYPE) {
                    value = value.toShort()
                } else if (expectClass == Byte::class.javaObjectType || expectClass == java.lang.Byte.TYPE) {
                    value = value.toByte()
                }
            } else if (expectClass != Any::class.java) {
                Log2.logError(logTag, buildString {
                    append(apiName)
                    append(" invokeParamTypeInvalid")
                    append(" key: ")
                    append(key)
                    append(" param: ")
                    append(value)
                    append(" param.class: ")
                    append(value::class.java.toString())
                    append(" expectClass: ")
                    append(expectClass)
                })
            }
        }
        return value
    }

    @AnyThread
    fun sendCallback(apiCallbackData: ApiResult): Boolean {
        // False means no callback was set, which is the case unless setAsyncHandlers was called on
        // the Builder.
        val executor = asyncApiCallbackExecutor ?: return false
        executor.onResult(apiCallbackData)
        return true
    }

    fun scheduleRunnable(runnable: Runnable?): Boolean {
        val scheduler = asyncApiHandleScheduler ?: return false
        // Without a scheduler false is returned before the null check, so a null runnable throws
        // only when a scheduler exists.
        scheduler.schedule(runnable ?: throw NullPointerException())
        return true
    }

    fun getParamContext(): ApiContext = param.getParams()

    /** The id of the mini-app that made the call, as its host context holds it. */
    fun getAppId(): String? = (apiRuntime.environment as? ApiContext2)?.appInfo?.appId

    class Builder(
        private val apiRuntime: AdHost,
        private val apiName: String,
        private val param: JsonParamsReader
    ) {

        /**
         * These are set only as a pair by setAsyncHandlers; left null, they make scheduleRunnable
         * and sendCallback return false.
         */
        private var asyncApiHandleScheduler: AsyncApiHandleScheduler? = null
        private var asyncApiCallbackExecutor: AdResultCallback? = null

        fun setAsyncHandlers(
            asyncApiHandleScheduler: AsyncApiHandleScheduler,
            asyncApiCallbackExecutor: AdResultCallback
        ): Builder {
            this.asyncApiHandleScheduler = asyncApiHandleScheduler
            this.asyncApiCallbackExecutor = asyncApiCallbackExecutor
            return this
        }

        /**
         * Stays false when setSyncCall is never called.
         */
        private var syncCall: Boolean = false

        fun setSyncCall(syncCall: Boolean): Builder {
            this.syncCall = syncCall
            return this
        }

        fun build(): ApiInvokeInfo = ApiInvokeInfo(
            apiName, apiRuntime, param, syncCall, asyncApiHandleScheduler, asyncApiCallbackExecutor
        )

        companion object BuilderCompanion {
            @JvmStatic
            fun create(
                apiRuntime: AdHost,
                apiName: String,
                param: JsonParamsReader
            ): Builder = Builder(apiRuntime, apiName, param)
        }
    }
}
