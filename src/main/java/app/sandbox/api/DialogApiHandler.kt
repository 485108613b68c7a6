package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiResult

/**
 * Base of the APIs a dialog answers (showModal, showActionSheet): the text typed into the dialog
 * comes first and goes into the answer as content.
 */
abstract class DialogApiHandler(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    private var input: String? = null

    val runtime: AdHost
        get() = apiRuntime

    fun sendError(apiResult: ApiResult) = publishCallback(apiResult)

    fun sendInput(input: String?) {
        this.input = input
    }

    fun sendResult(result: ApiContext) = sendCallbackWithData(input?.let { result.put("content", it) } ?: result)
}
