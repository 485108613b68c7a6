package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONObject
import java.util.concurrent.Executor

/**
 * Base of the modal that answers a request's result: reads cmd and extra, and answers the call
 * once the user closed the modal (onModalConfirmed, run on the IO pool).
 */
abstract class BaseModalApi(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    val executor: Executor = ThreadPools.io()

    abstract fun handleRequestResult(modalParamParser: ModalParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleRequestResult(ModalParamParser(apiInvokeInfo), apiInvokeInfo)

    fun buildIllegalParam(param: String) = publishCallback(ApiHandler2.ParamErrors.invalidParam(apiName, param))

    fun execute(task: Runnable, executor: Executor, logError: Boolean) = TaskRunner.schedule(task, executor, logError)

    fun onModalConfirmed() = sendSuccess()

    class ModalParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val cmd = apiInvokeInfo.getParam("cmd", Int::class.javaObjectType) as? Int
        val extra = apiInvokeInfo.getParam("extra", JSONObject::class.java) as? JSONObject ?: JSONObject()
    }
}
