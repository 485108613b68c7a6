package app.sandbox.api

abstract class GenericOperateHandler<T, E : Enum<E>>(@JvmField val apiHandler: AsyncApiHandler) :
    ResultCallback3<T, E>() {
    /**
     * Every other outcome is turned into a callback by the handler and published right away.
     */
    override fun onOperateResult(operateResult: Result<T, E>) {
        apiHandler.publishCallback(apiHandler.apiOperateResult(operateResult))
    }
}
