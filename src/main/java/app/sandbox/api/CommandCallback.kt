/*
 * Relays AppManager results to an ActionCallback, mapping errors to failure code 2 and sending a
 * null message as empty text.
 */
package app.sandbox.api

import app.runtime.main.host.state.AppManager

internal class CommandCallback(private val callback: BaseAuthApi.ActionCallback) :
    AppManager.ErrorCallback {
    override fun onError(s: String?, throwable: Throwable?) {
        this.callback.onFailed(2, s ?: "")
    }

    override fun onSuccess() {
        this.callback.onSuccess()
    }
}
