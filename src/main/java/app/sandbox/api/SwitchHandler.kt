package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of the subscription switch handler: the switch's index and its new state (1 on) go to the
 * host's subscription service.
 */
abstract class SwitchHandler(runtime: SandboxAppApiRuntime, api: ApiInfoEntity) :
    SubscriptionServiceHandler<SwitchHandler.SwitchParams>(runtime, api, { SwitchParams(it) }) {

    class SwitchParams(apiInvokeInfo: ApiInvokeInfo) {
        @JvmField
        val index = apiInvokeInfo.getParam("index", String::class.java) as? String

        @JvmField
        val state = apiInvokeInfo.getParam("state", Int::class.javaObjectType) as? Int
    }
}
