/*
 * Answers the mini-app's exit call by handing the full-exit flag to the runtime's BaseApiHandler7
 * service; once it reports success, the caller gets an empty answer.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class ExitMiniProgramApi(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : FullExitApi(runtime, apiInfoEntity) {
    override fun execute(paramParser: FullExitApi.FullExitParams, apiInvokeInfo: ApiInvokeInfo) {
        // A missing isFullExit counts as false, so the service is asked for a plain exit.
        apiRuntime.getService(BaseApiHandler7::class.java).handleResult(paramParser.isFullExit?:false, object : ApiOperateResultHandler(this) {
            override fun onSuccess() {
                sendEmpty()
            }
        })
    }
}
