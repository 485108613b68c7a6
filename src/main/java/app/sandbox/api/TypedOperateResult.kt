package app.sandbox.api

/**
 * The outcome of an operation that gives data: the data on success, else a message or the
 * exception that stopped it.
 */
class TypedOperateResult<T> private constructor(
    resultType: ResultType,
    errMsg: String?,
    throwable: Throwable?,
    val data: T?
) : BaseOperateResult(resultType, errMsg, throwable) {

    val isSuccess: Boolean
        get() = isOk()

    companion object {
        @JvmStatic
        fun <T> success(data: T): TypedOperateResult<T> = TypedOperateResult(ResultType.OK, null, null, data)

        @JvmStatic
        fun <T> fail(errMsg: String): TypedOperateResult<T> =
            TypedOperateResult<T>(ResultType.ERROR_CUSTOM, errMsg, null, null).also { it.logIfFailed() }

        @JvmStatic
        fun <T> error(throwable: Throwable): TypedOperateResult<T> =
            TypedOperateResult<T>(ResultType.ERROR_NATIVE_EXCEPTION, null, throwable, null).also { it.logIfFailed() }
    }
}
