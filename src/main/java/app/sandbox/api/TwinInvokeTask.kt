/*
 * Runs a scheduled twin call's synchronous handling and sends its non-null data as the callback.
 */
package app.sandbox.api

import app.api.info.ApiInvokeInfo

internal class TwinInvokeTask(private val twinHandler: TwinApiHandler, private val invokeInfo: ApiInvokeInfo) : Runnable {

    override fun run() {
        twinHandler.sendCallback(twinHandler.superInvoke(invokeInfo).data!!)
    }

}
