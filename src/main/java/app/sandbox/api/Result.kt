/*
 * Carries the outcome of an API call: a ResultType with optional message and throwable from
 * BaseOperateResult, plus typed data on success or an enum failure for custom errors. Each
 * instance comes from Builder.build, which runs logIfFailed, so each companion factory logs
 * failures as it creates them. describe prefers the base text and otherwise formats the enum
 * failure.
 */
package app.sandbox.api

import android.text.TextUtils

/**
 * 接口通用返回结果
 */
class Result<DATA, ERROR : Enum<ERROR>> private constructor(
    resultType: ResultType,
    errMsg: String?,
    throwable: Throwable?,
    val data: DATA?,
    val error: ERROR?
) : BaseOperateResult(resultType, errMsg, throwable) {

    /**
     * A non-empty description from BaseOperateResult wins; otherwise custom errors print as "<label>:<enum
     * name> errMsg: <msg>", where a missing message prints as "null".
     */
    override fun describe(): String {
        val describe = super.describe()
        if (!TextUtils.isEmpty(describe)) {
            return describe
        }
        if (this.isCustom() && this.error != null) {
            return "${resultType.label()}:${this.error.name} errMsg: $errMsg"
        }
        // Reached when the base text is empty and there is no custom error enum to print.
        return "custom error not found"
    }

    class Builder<DATA, ERROR : Enum<ERROR>>
    /**
     * The internal constructor leaves the companion factories as the way in from outside this
     * module.
     */
    internal constructor(private val resultType: ResultType) {

        private var errMsg: String? = null
        private var throwable: Throwable? = null
        /**
         * Setters take non-null values only, so any field left unset stays null in the built
         * Result.
         */
        private var data: DATA? = null
        private var failType: ERROR? = null

        fun setFailType(failType: ERROR): Builder<DATA, ERROR> {
            this.failType = failType
            return this
        }

        fun setData(data: DATA): Builder<DATA, ERROR> {
            this.data = data
            return this
        }

        fun setErrMsg(errMsg: String): Builder<DATA, ERROR> {
            this.errMsg = errMsg
            return this
        }

        fun setThrowable(throwable: Throwable): Builder<DATA, ERROR> {
            this.throwable = throwable
            return this
        }

        /**
         * Each call makes a new Result from the current fields, so a reused builder carries
         * earlier settings forward.
         */
        fun build(): Result<DATA, ERROR> {
            val r = Result(resultType, errMsg, throwable, data, failType)
            r.logIfFailed()
            return r
        }
    }

    companion object {

        /**
         * The message is attached only when non-null; data and the failure enum stay null.
         */
        fun <DATA, ERROR : Enum<ERROR>> create(resultType: ResultType, errMsg: String? = null): Result<DATA, ERROR> {
            val builder: Builder<DATA, ERROR> = Builder(resultType)
            if (errMsg != null) {
                builder.setErrMsg(errMsg)
            }
            return builder
                    .build()
        }

        /**
         * ERROR_CUSTOM with the given enum and no message, so describe ends with errMsg: null
         * unless the base text is non-empty.
         */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> ofCustomError(failType: ERROR): Result<DATA, ERROR> {
            return Builder<DATA, ERROR>(ResultType.ERROR_CUSTOM)
                    .setFailType(failType)
                    .build()
        }

        /** A result of the given kind (e.g. the feature is not supported), with no failure of ERROR's. */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> ofCustomError(resultType: ResultType): Result<DATA, ERROR> = create(resultType)

        /**
         * Like ofCustomError but also stores extraInfo as the message that describe prints after
         * the enum name.
         */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> ofCustomErrorInfo(
                failType: ERROR,
                extraInfo: String
        ): Result<DATA, ERROR> {
            return Builder<DATA, ERROR>(ResultType.ERROR_CUSTOM)
                    .setFailType(failType)
                    .setErrMsg(extraInfo)
                    .build()
        }

        /**
         * OK with data set; error and message stay null.
         */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> ofSuccess(data: DATA): Result<DATA, ERROR> {
            return Builder<DATA, ERROR>(ResultType.OK)
                    .setData(data)
                    .build()
        }

        /**
         * Message only, with no enum, so describe falls back to the base text.
         */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> ofInternalError(internalErrMsg: String): Result<DATA, ERROR> {
            return Builder<DATA, ERROR>(ResultType.ERROR_INTERNAL_ERROR)
                    .setErrMsg(internalErrMsg)
                    .build()
        }

        /**
         * Keeps the throwable but sets no message or enum.
         */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> ofNativeException(throwable: Throwable): Result<DATA, ERROR> {
            return Builder<DATA, ERROR>(ResultType.ERROR_NATIVE_EXCEPTION)
                    .setThrowable(throwable)
                    .build()
        }
    }
}
