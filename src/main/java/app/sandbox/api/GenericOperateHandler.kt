package app.sandbox.api

abstract class GenericOperateHandler<T, E : Enum<E>>(@JvmField val apiHandler: ApiResponder) :
    ResultCallback3<T, E>() {
    /**
     * Every operate result is turned into a callback by the responder and published right away.
     */
    override fun onOperateResult(operateResult: Result<T, E>) {
        apiHandler.publishCallback(apiHandler.toCallback(operateResult))
    }
}
