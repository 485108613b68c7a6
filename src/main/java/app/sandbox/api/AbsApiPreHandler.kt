/*
 * Chains pre-execution handlers for API calls as a singly linked list. dispatch walks the list
 * from the receiver, and the first handler whose handleApi returns non-null ends the walk.
 * invokeBlockApi resumes at the next link, and runs the API handler itself when no later handler
 * answers.
 */
package app.sandbox.api

import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.host.HostProvider
import app.logging.Log2

/**
 *
 * @description 提供一系列在 Api 实际执行前的处理
 */
abstract class AbsApiPreHandler(val apiRuntime: AdHost) {
    @JvmField
    var nextHandler: AbsApiPreHandler? = null

    val context: HostProvider = apiRuntime.getEnvironment()

    /**
     * Return null to pass the call on to the next handler; any non-null result stops dispatch.
     */
    abstract fun handleApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler2): ApiInvokeResult?

    fun invokeBlockApi(blockHandleApiInfo: BlockHandleInfo): ApiInvokeResult {
        return nextHandler?.dispatch(blockHandleApiInfo.apiInvokeInfo, blockHandleApiInfo.apiHandler)
            ?: blockHandleApiInfo.apiHandler.invoke(blockHandleApiInfo.apiInvokeInfo)
    }

    /**
     * Appends the given handler to the end of the chain.
     */
    @Synchronized
    fun setNextHandler(nextHandler: AbsApiPreHandler?) {
        // Walks to the tail so the argument is attached after the last link instead of replacing
        // the current next link.
        var tempHandler = this.nextHandler
        if (tempHandler == null) {
            this.nextHandler = nextHandler
        } else {
            while (tempHandler?.nextHandler != null) {
                tempHandler = tempHandler.nextHandler
            }
            tempHandler?.nextHandler = nextHandler
        }
    }

    fun dispatch(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler2): ApiInvokeResult? {
        var aphPtr: AbsApiPreHandler? = this
        while (aphPtr != null) {
            val res = aphPtr.handleApi(apiInvokeInfo, apiHandler)
            if (res != null) return res
            aphPtr = aphPtr.nextHandler
        }
        return null
    }

    inner class BlockHandleInfo(
        mApiInvokeInfo: ApiInvokeInfo,
        mApiHandler: ApiHandler2
    ) {
        val apiInvokeInfo: ApiInvokeInfo = mApiInvokeInfo
        val apiHandler: ApiHandler2 = mApiHandler

        init {
            // Only logs; the object is still built for a synchronous API.
            if (mApiHandler.apiInfo.syncCall)
                Log2.logError(
                    "AbsApiPreHandler",
                    "only async Api can be execute Blockly"
                );
        }
    }
}
