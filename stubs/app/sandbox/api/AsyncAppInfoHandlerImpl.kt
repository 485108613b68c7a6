// Stand-in for the host's download-ad service (ads are a service that is not rebuilt): it downloads
// no ad app. A fetch fails, a request is refused, and a callback set here hears nothing.
package app.sandbox.api

import app.host.HostProvider
import org.json.JSONObject

class AsyncAppInfoHandlerImpl(context: HostProvider) : AsyncAppInfoHandler(context) {
    override fun setCallback(callback: ErrorCallback) {
    }

    override fun fetchAsync(appName: String, appPackage: String, callback: TaskCallback) {
        callback.onFailure("no ad app download here")
    }

    override fun buildRequest(appName: String, appPackage: String?, appDownloadUrl: String?, request: JSONObject): AsyncResult =
        AsyncResult(AsyncResult.Status.FAIL, null, "no ad app download here")
}
