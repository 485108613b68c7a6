package app.sandbox.api

/**
 * How a host service answers one API call that waits for it: onSuccess, or onResult with what
 * went wrong.
 */
abstract class ApiCallback {
    abstract fun onSuccess()

    abstract fun onResult(operateResult: OperateResult)
}
