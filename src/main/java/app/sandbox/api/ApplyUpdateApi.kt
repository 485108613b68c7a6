/*
 * Applies an update by asking the AsyncHandlerBase service to restart the app, then answers the
 * call with no data.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

open class ApplyUpdateApi(context: AdHost, entity: ApiInfoEntity) : AsyncApiHandler(context, entity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        apiRuntime.getService(AsyncHandlerBase::class.java).restartApp(true)
        this.sendEmpty()
    }
}
