/*
 * Maps AppManager's integer reply: -1 fails with code 2, and any other value, 0 included, goes to
 * onSuccess.
 */
package app.sandbox.api

import app.runtime.main.host.state.AppManager

internal class ManagerCallback(private val callback: BaseAuthApi.ResultCallback<Int>) :
    AppManager.IntCallback {
    override fun onResult(i: Int) {
        if (i != -1) {
            this.callback.onSuccess(i)
        } else {
            this.callback.onFailed(2, "Failed to obtain manager.")
        }
    }
}
