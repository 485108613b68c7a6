/*
 * Turns a failed result into the API's error callback through its AsyncApiHandler.
 */
package app.sandbox.api

abstract class ApiOperateResultListener<T>(protected val apiHandler: AsyncApiHandler) : ResultCallback4<T>() {
    override fun onFailure(operateResult: OperateResult) {
        apiHandler.publishCallback(apiHandler.apiOperateResult(operateResult))
    }
}
