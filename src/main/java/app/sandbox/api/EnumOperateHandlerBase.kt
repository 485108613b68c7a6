package app.sandbox.api

/**
 * Hears the typed result of a host service's operation: a success, a failure of a known type, or
 * any other failure.
 */
abstract class EnumOperateHandlerBase<T : Enum<T>> {
    fun onResult(result: TypedError<T>) {
        val failType = result.failType
        when {
            result.isOk() -> onSuccess()
            failType != null -> onFailure(failType, result)
            else -> onOperateResult(result)
        }
    }

    open fun onSuccess() {}

    open fun onFailure(failType: T, error: TypedError<T>) = onFail(failType, error)

    open fun onFail(failType: T, operateResult: TypedError<T>) = onOperateResult(operateResult)

    abstract fun onOperateResult(operateResult: TypedError<T>)
}
