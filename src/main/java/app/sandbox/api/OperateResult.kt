package app.sandbox.api

/**
 * The outcome of a host service's operation: its type and message, and the data of a success.
 */
open class OperateResult(resultType: ResultType, errMsg: String?, throwable: Throwable? = null, val data: Any? = null) :
    BaseOperateResult(resultType, errMsg, throwable) {
    val isSuccess: Boolean
        get() = isOk()
}
