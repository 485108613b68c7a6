/*
 * Handles an API call by fetching the dialog service, requiring it to be a ShowDialogApiImpl,
 * refreshing the AppRuntimeManager singleton and publishing an ok result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import java.util.Objects

class DefaultApiHandler(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val showApi =
            apiRuntime.getService(ShowDialogApiBase::class.java)

        // A service of another type throws on the cast and a null one throws in requireNonNull, so
        // refresh and the callback are then skipped.
        Objects.requireNonNull(showApi as ShowDialogApiImpl?)
        AppRuntimeManager.getInstance().refresh()
        publishCallback(buildOkResult())
    }


}
