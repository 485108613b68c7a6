/*
 * Publishes every TypedError outcome to the ApiResponder after converting it with toCallback.
 */
package app.sandbox.api

abstract class OperateHandler<T : Enum<T>>(@JvmField val apiHandler: ApiResponder) :
    EnumOperateHandlerBase<T>() {
    override fun onOperateResult(operateResult: TypedError<T>) {
        apiHandler.publishCallback(apiHandler.toCallback(operateResult))
    }
}
