package app.sandbox.api

/**
 * Receives the result of an operation: its data, or the way it failed (one of E's values or a
 * general result type).
 */
abstract class ResultCallback3<T, E : Enum<E>> {
    abstract fun onOperateResult(operateResult: Result<T, E>)
}
