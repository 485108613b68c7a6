/*
 * Checks an action sheet request's item list and asks the host UI service to show it on the
 * current activity. Empty strings are dropped first, and only the remaining items are checked for
 * bounds and passed to the host. The user's choice arrives later through a ProgressListener, which
 * sends either a cancel error or the chosen index. A missing activity is reported at once, while a
 * successful show sends nothing until the listener fires.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiResult.ApiResultBuilder as ApiCallbackData
import app.sandbox.api.ApiContext2 as AppContext
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.map.callback.ProgressListener
import app.plugin.manager.PluginManager

class ActionSheetApi2(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ActionSheetBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun invoke(paramParser: ActionSheetBase.ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val itemList = paramParser.itemList
        val realItems = ArrayList<String>()
        // optString returns an empty string for missing or non-string-convertible entries, so
        // those are skipped along with real empty strings.
        for (i in 0 until itemList.length()) {
            val item = itemList.optString(i)
            if (!TextUtils.isEmpty(item)) {
                realItems.add(item)
            }
        }

        if (realItems.size <= 0) {
            publishCallback(ApiCallbackData.ApiErrorFactory.create(
                apiName,
                String.format("Action item list can't be empty, or no valid content."),
                20001)
                .build())
            return
        }

        // Counted after filtering: eight entries with two empty ones pass as six, but seven
        // non-empty entries fail with 20002.
        if (realItems.size > 6) {
            publishCallback(ApiCallbackData.ApiErrorFactory.create(
                apiName,
                String.format("Too much action items"),
                20002)
                .build())
            return
        }

        val itemArray = realItems.toTypedArray()

        val api = apiRuntime.getService(HostAppService::class.java)
        val appId = apiInvokeInfo.getAppId().toString()
        val listener = object : ProgressListener {
            override fun onProgress(progress: Int) {
                // Any negative value counts as a cancel; zero and up are passed on as the selected
                // index.
                if (progress < 0) {
                    publishCallback(ApiCallbackData.ApiErrorFactory.create(
                        apiName,
                        String.format("User canceled, nothing choose."),
                        21101)
                        .build())
                } else {
                    val builder = ActionSheetBase.Result.obtain()
                    builder.setIndex(progress)
                    sendCallbackWithData(builder.build())
                }
            }
        }

        var result: ApiResult

        val activity = (api.getContext() as AppContext).currentActivity
        if (activity != null) {
            PluginManager.getInstance().getService(HostUiService::class.java)!!
                .showActionSheet(activity,
                    appId,
                    itemArray, listener)

            result = ApiResult.success()
        } else {
            result = ApiResult.fail("Activity is null, can't get current activity")
        }

        // Only a failure is published here; on success the listener sends the later callback.
        if (!result.isOk) {
            publishCallback(createFailResult(result))
        }
    }
}
