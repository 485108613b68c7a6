/*
 * Checks the item list of an action-sheet call and shows it through the runtime's
 * AbstractDialogApi, then relays the user's answer back. invoke copies the JSON array into strings
 * and rejects an empty list or one longer than MAX_SIZE with sendError. Otherwise it posts the
 * dialog request on ApiAsyncService, and the SelectCallback turns a selection into a Result that
 * carries the chosen index, and turns input or cancel into sendInput or sendCancel.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.plugin.manager.PluginManager
import org.json.JSONException

class ActionSheetApi (apiRuntime: AdHost,
                      apiInfoEntity: ApiInfoEntity) : ActionSheetBase(apiRuntime, apiInfoEntity) {

    @Throws(JSONException::class)
    override fun invoke(paramParser: ActionSheetBase.ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val itemJSONArray = paramParser.itemList
        val itemList: MutableList<String> = ArrayList()

        var i = 0
        val length = itemJSONArray.length()
        while (i < length) {
            // getString throws JSONException for an entry it cannot read as a string, which is why
            // invoke declares that exception.
            val item = itemJSONArray.getString(i)
            itemList.add(item)
            i++
        }
        val size = itemList.size
        if (size == 0) {
            sendError(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("itemList size is 0"), 0)
                    .build())
            return
        }

        // The bound is inclusive: six items pass and seven are rejected.
        if (size > MAX_SIZE) {
            sendError(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format(
                    "itemList should has at most 6 item"), 0).build())
            return
        }

        val items = Array(size) { "" }
        for (j in 0 until size) {
            items[j] = itemList.get(j)
        }

        val dialogApi= runtime.getService(AbstractDialogApi::class.java)
        // The !! throws NullPointerException when the plugin manager has no ApiAsyncService
        // registered.
        PluginManager.getInstance().getService(ApiAsyncService::class.java)!!.post {
            dialogApi.requestPermissions(items, object : AbstractDialogApi.SelectCallback {
                override fun onSelect(index: Int) {
                    val result: ActionSheetBase.Result = ActionSheetBase.Result.obtain()
                    result.setIndex(index)
                    sendResult(result.build())
                }

                override fun onInput(permission: String?) {
                    this@ActionSheetApi.sendInput(permission)
                }

                override fun onCancel() {
                    this@ActionSheetApi.sendCancel()
                }


            })
        }
    }

    companion object {
        private const val MAX_SIZE = 6
    }
}
