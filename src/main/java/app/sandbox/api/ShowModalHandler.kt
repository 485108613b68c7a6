/*
 * Shows a modal dialog for a sandbox API call and reports the user's choice back to the caller. It
 * first rejects a call that has neither title nor content. It then works out the cancel label and
 * hands every text to AbstractDialogApi on the UI thread. The confirm and cancel callbacks each
 * send one result with opposite confirmed and cancelled flags, and typed input is forwarded
 * through sendInput.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.plugin.manager.PluginManager
import com.bytedance.sdk.bdlynx.module.R

class ShowModalHandler(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseShowModalApiHandler(apiRuntime, apiInfoEntity) {
    override fun invoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        var cancelText = paramParser.cancelText
        val showCancelObj: Any? = paramParser.showCancel
        // showCancel may come as a number (1 means shown) or a boolean; any other value shows it
        val showCancel =
            if (showCancelObj is Int) showCancelObj == 1 else if (showCancelObj is Boolean) showCancelObj else true
        // Both parts are checked together, so a dialog with only a title or only content still
        // opens; when both are empty the call ends with error code 0 and no dialog.
        if (TextUtils.isEmpty(paramParser.content) && TextUtils.isEmpty(paramParser.title)) {
            sendError(
                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                    apiName,
                    String.format("require title or content"),
                    0
                ).build()
            )
            return
        }
        if (showCancel) {
            // A visible cancel button with no caller text falls back to the localized default
            // label from resources.
            if (TextUtils.isEmpty(cancelText)) {
                cancelText = apiRuntime.environment.context.resources
                    .getString(R.string.bdlynxapi_m_cancel)
            }
        } else {
            // A hidden cancel button is passed on as an empty label.
            cancelText = ""
        }
        val dialogApi: AbstractDialogApi = apiRuntime.getService(AbstractDialogApi::class.java)
        // The !! throws when no ApiAsyncService is registered, before any dialog is posted.
        PluginManager.getInstance().getService(ApiAsyncService::class.java)!!.runOnUiThread {
            dialogApi.showDialog(
                paramParser.title,
                paramParser.content,
                paramParser.inputHint,
                paramParser.inputValue,
                paramParser.confirmText,
                cancelText,
                object : AbstractDialogApi.ConfirmCallback {
                    override fun onConfirm() {
                        val builder = ResultBuilder.create()
                        builder.setConfirmed(true)
                        builder.setCancelled(false)
                        sendResult(builder.build())
                    }

                    override fun onInput(str: String?) {
                        sendInput(str)
                    }

                    override fun onCancel() {
                        val builder = ResultBuilder.create()
                        builder.setConfirmed(false)
                        builder.setCancelled(true)
                        sendResult(builder.build())
                    }
                })
        }
    }
}
