package app.sandbox.api

/**
 * Receives the result of an operation (onResult): the data on success (onSuccess), one of E's
 * failures (onFail), or any other outcome, such as an internal error (onOperateResult).
 */
abstract class ResultCallback3<T, E : Enum<E>> {
    abstract fun onSuccess(data: T)

    abstract fun onFail(failType: E, operateResult: Result<T, E>)

    abstract fun onOperateResult(operateResult: Result<T, E>)

    fun onResult(operateResult: Result<T, E>) {
        val failType = operateResult.error
        @Suppress("UNCHECKED_CAST")
        when {
            operateResult.isOk() -> onSuccess(operateResult.data as T)
            operateResult.isCustom() && failType != null -> onFail(failType, operateResult)
            else -> onOperateResult(operateResult)
        }
    }
}
