package app.sandbox.api

/**
 * Answers the API call that waits for a host service: a failure becomes its error callback.
 */
abstract class ApiOperateResultHandler(val apiHandler: AsyncApiHandler) : ApiCallback() {

    override fun onResult(operateResult: OperateResult) {
        apiHandler.publishCallback(apiHandler.apiOperateResult(operateResult))
    }

}
