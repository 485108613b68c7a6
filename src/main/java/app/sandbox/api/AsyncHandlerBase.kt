/*
 * Base for handlers bound to ApiContext2 that must implement restartApp, which may be called from
 * any thread; Callback2 carries step progress, messages and completion.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import app.host.ApiHandler

abstract class AsyncHandlerBase(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    /**
     * 重启程序
     *
     * @param patchApply 是否应用更新包
     */
    @AnyThread
    abstract fun restartApp(patchApply: Boolean)

    interface Callback2 {
        fun onProgress(maxStep: Int)
        fun onMessage(action: String)
        fun onDone()
    }
}
