/*
 * Relays AppManager query results to an ActionCallback, turning errors into code 2 and a null
 * message into empty text.
 */
package app.sandbox.api

import app.runtime.main.host.state.AppManager

internal class StateCallback(private val callback: BaseAuthApi.ActionCallback) :
    AppManager.ErrorCallback {
    override fun onError(s: String?, throwable: Throwable?) {
        this.callback.onFailed(2, s ?: "")
    }

    override fun onSuccess() {
        this.callback.onSuccess()
    }
}
