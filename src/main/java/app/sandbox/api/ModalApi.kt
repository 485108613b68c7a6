/*
 * Shows a modal dialog through the host UI service on the current activity. Before that, it
 * normalises the show-cancel flag and rejects requests where both title and content are empty. The
 * user's answer comes back through a ResultListener, which sends a confirmed-or-cancelled reply. A
 * missing activity is reported immediately, while a shown dialog replies only when the user acts.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiResult.ApiResultBuilder as ApiCallbackData
import app.sandbox.api.ApiContext2 as AppContext
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.map.callback.ResultListener
import app.plugin.manager.PluginManager
import java.util.Objects

class ModalApi: BaseShowModalApiHandler {

    constructor(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity)
            : super(sandboxAppApiRuntime, apiInfoEntity)

    override fun invoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val title = paramParser.title
        val content = paramParser.content
        val showCancelValue = paramParser.showCancel
        // Int 1 gives true and any other Int, such as 0 or 2, gives false. A Boolean is used as
        // is. Null or any other type falls back to true.
        val showCancel: Boolean = if (showCancelValue is Int) {
            showCancelValue == 1
        } else if (showCancelValue is Boolean) {
            showCancelValue
        } else {
            true
        }
        // Only rejected when both are empty; a title alone or content alone is enough.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            publishCallback(ApiCallbackData.ApiErrorFactory.create(
                apiName,
                String.format("Title and content can't be both empty."), 20001)
                .build())
            return
        }

        val api = apiRuntime.getService(HostAppService::class.java)
        val appId = apiInvokeInfo.getAppId().toString()
        val confirmText = paramParser.confirmText
        val confirmColor = paramParser.confirmColor
        val cancelText = paramParser.cancelText
        val cancelColor = paramParser.cancelColor

        // The two flags are always opposite: onSuccess sends confirmed=true and cancelled=false,
        // and onFailure sends the reverse.
        val listener = object : ResultListener {
            override fun onSuccess() {
                val builder = ResultBuilder.create()
                builder.setConfirmed(true)
                builder.setCancelled(false)
                sendCallbackWithData(builder.build())
            }

            override fun onFailure() {
                val builder = ResultBuilder.create()
                builder.setConfirmed(false)
                builder.setCancelled(true)
                sendCallbackWithData(builder.build())
            }
        }

        // Throws a NullPointerException here, before the activity lookup, if the service is
        // missing.
        Objects.requireNonNull(api)
        var result: ApiResult
        val activity = (api.getContext() as AppContext).currentActivity
        if (activity != null) {
            PluginManager.getInstance().getService(HostUiService::class.java)!!
                .showDialog(activity,
                    appId,
                    title,
                    content,
                    showCancel,
                    true,
                    confirmText,
                    confirmColor,
                    cancelText,
                    cancelColor,
                    listener
                )
            result = ApiResult.success()
        } else {
            result = ApiResult.fail("Activity is null, can't get current activity")
        }

        // Only a failure is published here; on success the listener sends the reply.
        if (!result.isOk) {
            publishCallback(createFailResult(result))
        }
    }

}
