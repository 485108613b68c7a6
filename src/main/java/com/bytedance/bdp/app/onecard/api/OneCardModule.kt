package com.bytedance.bdp.app.onecard.api

import app.lynx.bridge.LynxBridgeContext
import app.onecard.module.OneCardModuleParams
import app.sandbox.api.AbsApiPreHandler
import app.sandbox.api.BaseApi2
import app.sandbox.api.HttpRequestApi
import app.sandbox.api.OneCardApiManager
import app.sandbox.api.OneCardEntity
import app.sandbox.api.PermissionApiHandler
import app.sandbox.api.VerifyInterceptor
import app.sandbox.api.VerifyRequest
import com.bytedance.bdp.bdlynxapi.BDLynxModule
import com.lynx.jsbridge.LynxContextModule
import com.lynx.jsbridge.LynxMethod
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext

/**
 * A one-card's API module (registered as "BDLynxModule"): the card's runtime is a
 * OneCardApiManager, whose pre-handlers ask the user for an API's permissions and refuse request
 * tasks to developers who aren't inner ones;
 * its requests go through the verify service of the card's group, and card API calls to the host
 * through the card's session.
 */
class OneCardModule(context: LynxContext, param: Any?) : LynxContextModule(context) {
    val card = LynxBridgeContext()
    val module: BDLynxModule

    init {
        val params = param as OneCardModuleParams
        card.activity = params.activity
        params.hostCallback?.let { card.bridge = it }
        card.session = params.session
        val manager = OneCardApiManager(card, OneCardEntity(params.session?.innerDeveloper ?: false))
        manager.registerPreHandlers(arrayOf<AbsApiPreHandler>(PermissionApiHandler(manager.dispatcher)))
        card.registerService(BaseApi2::class.java, manager)
        card.registerService(HttpRequestApi::class.java,
            VerifyInterceptor(card, VerifyRequest(params.groupId, params.cardId, params.pubStage, params.verifyUrl)))
        module = BDLynxModule(context, card)
    }

    @LynxMethod
    fun invoke(apiName: String, params: ReadableMap?, callback: Callback?): String = module.invoke(apiName, params, callback)
}
