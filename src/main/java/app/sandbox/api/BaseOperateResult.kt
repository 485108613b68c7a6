/*
 * Wraps the outcome of an operation as a ResultType with an optional message and throwable, and
 * offers one predicate per type plus a text description. Results are normally made through
 * ResultFactory, which fills a ResultBuilder. build() constructs the result and at once logs it
 * via Log2 when it is not OK, so each failure made this way is logged once, when it is created.
 * describe() picks its text by type, and logIfFailed() reuses that text.
 */
package app.sandbox.api

import app.logging.Log2
import app.util.ErrorConverter

open class BaseOperateResult(
    val resultType: ResultType,
    val message: String?,
    private val mThrowable: Throwable?
) {
    val errMsg: String?
        get() = message

    val throwable: Throwable?
        get() = mThrowable

    /**
     * describe ErrorMsg or ResultType.label
     */
    open fun describe(): String {
        if (isOk()) {
            return resultType.label()
        }
        // A throwable is required here: the !! throws NullPointerException without one, so
        // native-exception results must be built with setThrowable.
        if (resultType == ResultType.ERROR_NATIVE_EXCEPTION) {
            return resultType.label() + " stacktrace: " + ErrorConverter.stackTraceString(
                mThrowable!!, 0, 5
            )
        }
        // Custom errors describe as an empty string. Other failures read, for example for
        // internalError("disk"), the label followed by " errMsg: disk"; a null message leaves
        // nothing after "errMsg: ".
        return if (isCustom()) {
            ""
        } else resultType.label() + " errMsg: " + (message ?: "")
    }

    /**
     * user need auth, but denied or cancel
     */
    fun isUserAuthDeny(): Boolean {
        return resultType == ResultType.ERROR_USER_AUTH_DENY
    }

    fun isAppBackground(): Boolean {
        return resultType == ResultType.ERROR_APP_BACKGROUND
    }

    /**
     * error from custom api
     */
    fun isCustom(): Boolean {
        return resultType == ResultType.ERROR_CUSTOM
    }

    fun isFeatureNotSupported(): Boolean {
        return resultType == ResultType.ERROR_FEATURE_NOT_SUPPORTED
    }

    fun isInternalError(): Boolean {
        return resultType == ResultType.ERROR_INTERNAL_ERROR
    }

    fun isNativeException(): Boolean {
        return resultType == ResultType.ERROR_NATIVE_EXCEPTION
    }

    /**
     * ok
     */
    fun isOk(): Boolean {
        return resultType == ResultType.OK
    }

    fun isSystemAuthDeny(): Boolean {
        return resultType == ResultType.ERROR_SYSTEM_AUTH_DENY
    }

    fun isUnknown(): Boolean {
        return resultType == ResultType.ERROR_UNKNOWN
    }

    fun isUserCancel(): Boolean {
        return resultType == ResultType.ERROR_USER_CANCEL
    }

    fun logIfFailed() {
        if (!isOk()) {
            Log2.logError(
                "BaseOperateResult", describe()
            )
        }
    }

    class ResultBuilder(private val resultType: ResultType) {
        private var errMsg: String? = null
        private var throwable: Throwable? = null
        fun setErrMsg(errMsg: String): ResultBuilder {
            this.errMsg = errMsg
            return this
        }

        fun setThrowable(throwable: Throwable): ResultBuilder {
            this.throwable = throwable
            return this
        }

        fun build(): BaseOperateResult {
            val apiResult = BaseOperateResult(resultType, errMsg, throwable)
            // Logging happens at build time, so a failed result is reported even if the caller
            // never inspects it.
            apiResult.logIfFailed()
            return apiResult
        }

    }

    companion object ResultFactory {

        fun create(resultType: ResultType, errMsg: String? = null): BaseOperateResult {
            val builder = ResultBuilder(resultType)
            // A null errMsg is simply not set, leaving the result's message null.
            if (errMsg != null) {
                builder.setErrMsg(errMsg)
            }
            return builder.build()
        }

        /**
         * simplify[ResultFactory.create]
         */
        @JvmStatic
        fun ok(): BaseOperateResult {
            return create(ResultType.OK)
        }

        /**
         * simplify[ResultFactory.create]
         */
        @JvmStatic
        fun internalError(errMsg: String): BaseOperateResult {
            return create(ResultType.ERROR_INTERNAL_ERROR, errMsg)
        }
    }

}
