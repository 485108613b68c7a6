package app.sandbox.api

abstract class ApiOperateResultHandler(val apiHandler: AsyncApiHandler) : ApiCallback() {

    /**
     * Every result, success or failure, is converted and published as the callback.
     */
    override fun onResult(operateResult: OperateResult) {
        apiHandler.publishCallback(apiHandler.apiOperateResult(operateResult))
    }

}
