package app.sandbox.api

/**
 * The results a host lookup reports: its data, a failure it explains, or the exception it met.
 */
object CallResult {
    @JvmStatic
    fun success(data: Any?): OperateResult = OperateResult(ResultType.OK, null, null, data)

    @JvmStatic
    fun fail(errMsg: String): OperateResult = OperateResult(ResultType.ERROR_INTERNAL_ERROR, errMsg)

    @JvmStatic
    fun error(throwable: Throwable): OperateResult = OperateResult(ResultType.ERROR_NATIVE_EXCEPTION, null, throwable)
}
