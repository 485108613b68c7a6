package app.sandbox.api

import app.api.invoke.ApiInvokeInfo
import app.api.invoke.ApiInvokeResult
import app.host.HostProvider
import app.logging.ApiLogger

/**
 *
 * @description 提供一系列在 Api 实际执行前的处理
 */
abstract class AbsApiPreHandler(val apiRuntime: ApiRuntime) {
    @JvmField
    var nextHandler: AbsApiPreHandler? = null

    val context: HostProvider = apiRuntime.getContext()

    abstract fun handleApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiInvoker): ApiInvokeResult?

    fun invokeBlockApi(blockHandleApiInfo: BlockHandleInfo): ApiInvokeResult {
        // When no later handler returns a result, the block API runs directly through its handler.
        return nextHandler?.dispatch(blockHandleApiInfo.apiInvokeInfo, blockHandleApiInfo.apiHandler)
            ?: blockHandleApiInfo.apiHandler.execute(blockHandleApiInfo.apiInvokeInfo)
    }

    /**
     * Appends the given handler to the end of the chain.
     */
    @Synchronized
    fun setNextHandler(nextHandler: AbsApiPreHandler?) {
        // Walks to the tail so existing links are kept. Passing null changes nothing.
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

    /**
     * Handlers run in chain order. The first non-null result wins, and null means none handled it.
     */
    fun dispatch(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiInvoker): ApiInvokeResult? {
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
        mApiHandler: ApiInvoker
    ) {
        val apiInvokeInfo: ApiInvokeInfo = mApiInvokeInfo
        val apiHandler: ApiInvoker = mApiHandler

        init {
            // A sync API is only logged, not rejected, and the object is still built.
            if (mApiHandler.apiInfo().isSyncApi())
                ApiLogger.error(
                    "AbsApiPreHandler",
                    "only async Api can be execute Blockly"
                );
        }
    }
}
