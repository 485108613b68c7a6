package app.sandbox.api

import android.text.TextUtils

/**
 * 标准化的错误返回对象
 */
class TypedError<E : Enum<E>> private constructor(
    type: ResultType,
    errMsg: String?,
    cause: Throwable?,
    failType: E?
) : BaseOperateResult(type, errMsg, cause) {

    /**
     * Enum type
     */
    val failType: E?

    init {
        this.failType = failType
    }

    /**
     * 描述输出错误内容
     *
     * @return describe of error
     */
    override fun describe(): String {
        // A non-empty base description always wins. The custom format is used only for custom
        // results that carry a failType; anything else gets the fixed fallback.
        val describeMessage = super.describe()
        if (!TextUtils.isEmpty(describeMessage)) {
            return describeMessage
        }
        if (isCustom() && failType != null) {
            // For example, a failType TIMEOUT with no message yields "<label>:TIMEOUT errMsg:
            // null".
            return resultType.label() + ":" + failType.name + " errMsg: " + errMsg
        }
        return "custom error not found"
    }

    /**
     * Builder class for TypedError
     *
     * @param <ERROR> 自定义错误类型的 Enum
     */
    class TypedErrorBuilder<ERROR : Enum<ERROR>> internal constructor(val resultType: ResultType) {
        /**
         * These fields can only be set through the builder methods. Any left unset stay null in
         * the built error.
         */
        var errMsg: String? = null
            private set
        var cause: Throwable? = null
            private set
        var failTypeValue: ERROR? = null
            private set

        fun setFailType(failType: ERROR): TypedErrorBuilder<ERROR> {
            failTypeValue = failType
            return this
        }

        fun setErrMsg(errMsg: String): TypedErrorBuilder<ERROR> {
            this.errMsg = errMsg
            return this
        }

        fun setCause(throwable: Throwable): TypedErrorBuilder<ERROR> {
            this.cause = throwable
            return this
        }

        /**
         * 根据 ErrorType 和 ErrMsg 生成对应的 TypedError 实例
         *
         * @return 当前 TypedError 实例
         */
        fun build(): TypedError<ERROR> {
            // Every built instance passes through logIfFailed, including OK results.
            val errorResult = TypedError(resultType, this.errMsg, this.cause, failTypeValue)
            errorResult.logIfFailed()
            return errorResult
        }
    }

    /**
     * TypedError 类的工厂类，用于快速创建对应类型的实例
     */
    companion object TypedErrorFactory {
        /**
         * 生成 OK 类型的 TypedError 实例
         *
         * @param <E> 泛型，自定义错误类型的 Enum
         * @return OK 类型的 TypedError 实例
         */
        @JvmStatic
        fun <E : Enum<E>> ok(): TypedError<E> {
            // Carries no message, cause or failType.
            return TypedErrorBuilder<E>(ResultType.OK).build()
        }

        /**
         * 通过传入的自定义错误类型 failType 生成 ERROR_CUSTOM 类型的 TypedError 实例
         *
         * @param failType 调用方自定义错误类型
         * @param <E>      泛型，自定义错误类型的 Enum
         * @return 根据自定义错误类型 failType 生成 ERROR_CUSTOM 类型的 TypedError 实例
         */
        @JvmStatic
        fun <E : Enum<E>> fail(failType: E): TypedError<E> {
            // No errMsg is set, so the custom description ends with "errMsg: null".
            return TypedErrorBuilder<E>(ResultType.ERROR_CUSTOM)
                .setFailType(failType)
                .build()
        }

        /**
         * 通过传入的自定义错误类型 failType 和拓展信息 extraInfo 生成 ERROR_CUSTOM 类型的 TypedError 实例
         *
         * @param failType  调用方自定义错误类型
         * @param extraInfo 拓展信息
         * @param <E>       泛型，自定义错误类型的 Enum
         * @return 根据自定义错误类型 failType 和拓展信息 extraInfo 生成 ERROR_CUSTOM 类型的 TypedError 实例
         */
        @JvmStatic
        fun <E : Enum<E>> failWithMessage(failType: E, extraInfo: String): TypedError<E> {
            return TypedErrorBuilder<E>(ResultType.ERROR_CUSTOM)
                .setFailType(failType)
                .setErrMsg(extraInfo)
                .build()
        }

        /**
         * 根据传入的 ErrMsg 拓展信息生成 ERROR_INTERNAL_ERROR 类型的 TypedError 实例
         *
         * @param internalErrMsg 调用方自定义的内部错误拓展消息
         * @param <E>            泛型，自定义错误类型的 Enum
         * @return 根据传入的拓展信息 errMsg 生成 ERROR_INTERNAL_ERROR 类型的 TypedError 实例
         */
        @JvmStatic
        fun <E : Enum<E>> internalError(internalErrMsg: String): TypedError<E> {
            // Has no failType, so describe never uses the custom format for it.
            return TypedErrorBuilder<E>(ResultType.ERROR_INTERNAL_ERROR)
                .setErrMsg(internalErrMsg)
                .build()
        }

        /**
         * 根据传入的底层异常生成 ERROR_NATIVE_EXCEPTION 类型的 TypedError 实例
         *
         * @param throwable 调用方传入的底层异常
         * @param <E>       泛型，自定义错误类型的 Enum
         * @return 根据传入的底层异常 throwable 生成 ERROR_NATIVE_EXCEPTION 类型的 TypedError 实例
         */
        @JvmStatic
        fun <E : Enum<E>> nativeError(throwable: Throwable): TypedError<E> {
            // Carries only the cause; errMsg stays null.
            return TypedErrorBuilder<E>(ResultType.ERROR_NATIVE_EXCEPTION)
                .setCause(throwable)
                .build()
        }
    }
}
