/*
 * Relays progress outcomes from a listener bound through the CallbackAbility service to this API's
 * callbacks: a failure message goes to callbackFail and completion goes to callbackDone.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class ProgressListenerApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseProgressApi(sandboxAppApiRuntime, apiInfoEntity) {
    override fun registerListener(apiInvokeInfo: ApiInvokeInfo) {
        appContext.getService(CallbackAbility::class.java).bindCallback(object : ProgressListener {
            override fun onFailure(extraMsg: String) {
                callbackFail(extraMsg)
            }

            override fun onComplete() {
                callbackDone()
            }
        })
    }
}
