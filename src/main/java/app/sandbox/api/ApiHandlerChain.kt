/*
 * A chain of API handlers linked through next: appendHandler adds one at the tail, and
 * dispatchInvoke asks each handler in turn until one returns a non-null result. invokeBlockHandle
 * starts dispatch from the handler after this one. When no later handler answers, it falls back to
 * calling the ApiHandler2 directly. BlockHandleApiInfo bundles a call with its handler and logs an
 * error through logErrorAndThrow when that handler's API is marked syncCall.
 */
package app.sandbox.api

import app.host.HostProvider
import app.logging.Log2
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult

abstract class ApiHandlerChain(apiRuntime: SandboxAppApiRuntime) {
    @JvmField
    var next: ApiHandlerChain? = null

    @JvmField
    val runtimeApi: HostProvider = apiRuntime.getEnvironment()
    fun getRuntimeApi(): HostProvider {
        return runtimeApi
    }

    abstract fun invokeApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler2): ApiInvokeResult?
    fun invokeBlockHandle(handleApiInfo: BlockHandleApiInfo): ApiInvokeResult {
        val invokeResult: ApiInvokeResult? = next?.dispatchInvoke(
            handleApiInfo.getInvokeInfo(),
            handleApiInfo.getApiHandler()
        )
        return if (invokeResult != null) {
            invokeResult
        } else handleApiInfo.getApiHandler().invoke(handleApiInfo.getInvokeInfo())
    }

    @Synchronized
    fun appendHandler(handler: ApiHandlerChain?) {
        if (next == null) {
            next = handler
            return
        }
        // Walks to the last link so the new handler becomes the tail, one hop per existing
        // handler; appending null leaves the chain unchanged.
        var nextHandler: ApiHandlerChain? = next
        while (nextHandler?.next != null) {
            nextHandler = nextHandler.next
        }
        nextHandler?.next = handler
    }

    // Walks the chain until a handler returns a result
    fun dispatchInvoke(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler2): ApiInvokeResult? {
        var handler: ApiHandlerChain = this
        var invokeResult: ApiInvokeResult? = null
        while (true) {
            invokeResult = handler.invokeApi(apiInvokeInfo, apiHandler)
            if (invokeResult != null) {
                break
            }
            handler.next?.let {
                handler = it
            } ?: break
        }
        return invokeResult
    }

    inner class BlockHandleApiInfo(
        @JvmField val invokeInfo: ApiInvokeInfo,
        @JvmField val apiHandler: ApiHandler2
    ) {
        init {
            if (apiHandler.apiInfo.syncCall) {
                Log2.logErrorAndThrow("AbsApiPreHandler", "only async Api can be execute Blockly")
            }
        }

        fun getInvokeInfo(): ApiInvokeInfo {
            return invokeInfo
        }

        fun getApiHandler(): ApiHandler2 {
            return apiHandler
        }
    }
}
