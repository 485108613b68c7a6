/*
 * Sets up a sandbox API runtime for a card entity. The runtime is created on first use and serves
 * as this manager's config. It receives pre-handlers with the card request task placed first. It
 * resolves two verify-task API names itself and passes any other name to a generator supplied by
 * the caller.
 */
package app.sandbox.api

import app.api.info.ApiInvokeInfo
import app.host.HostProvider

class OneCardApiManager(
    context: HostProvider,
    oneCardApiEntity: OneCardEntity
) : BaseApi2(context) {

    var apiEntity: OneCardEntity = oneCardApiEntity
    /**
     * Built once on first access; config, registerPreHandlers and dispatch all share this same
     * instance.
     */
    val dispatcher by lazy { SandboxAppApiRuntime(context, ForwardingResolver()) }

    override val config: AdHost
        get() = dispatcher

    /**
     * Reads apiEntity when called, so reassigning it later only affects pre-handlers registered
     * after that.
     */
    fun registerPreHandlers(customizeApiPreHandlers: Array<AbsApiPreHandler>) {
        val preHandlers = arrayListOf<AbsApiPreHandler>().apply {
            add(OneCardRequestTaskApi(dispatcher, apiEntity))
            addAll(customizeApiPreHandlers)
        }
        // The array keeps list order, so OneCardRequestTaskApi comes before every custom
        // pre-handler.
        dispatcher.registerPreHandlers(*(preHandlers.toTypedArray()))
    }

    override fun dispatch(apiHandlerGenerator: ApiHandlerGenerator) {
        dispatcher.addGenerator(object : ApiHandlerGenerator {
            override fun resolve(apiInvokeInfo: ApiInvokeInfo): ApiHandler2? {
                val dispatcher = this@OneCardApiManager.dispatcher
                // Any other name yields null, and the elvis passes it to apiHandlerGenerator, so
                // the supplied generator sees only the names not matched here.
                return when (apiInvokeInfo.apiName) {
                    "createVerifyRequestTask" -> {
                        CreateVerifyHandler(dispatcher, VerifyTasks.createVerifyTask)
                    }
                    "operateVerifyRequestTask" -> {
                        SandboxAppApiHandlerAlt(dispatcher, VerifyTasks.operateVerifyTask)
                    }
                    else -> {
                        null
                    }
                } ?: apiHandlerGenerator.resolve(apiInvokeInfo)
            }
        })
    }
}
