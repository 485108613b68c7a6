/*
 * Passes the non-empty entries of urls, together with the parameter context as a string and
 * sourceTag, to updateContacts of BaseRecordApi, and answers when the callback runs.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class PreviewImageApiHandler(
  sandboxAppApiRuntime: AdHost,
  apiInfoEntity: ApiInfoEntity
) : PreviewImageApiHandler2(sandboxAppApiRuntime, apiInfoEntity) {
    override fun previewImage(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // Empty entries are dropped, so ["a", "", "b"] gives a and b; with none left,
        // finishWithResult answers without calling the service.
        val validContacts = ArrayList<String>(paramParser.urls.length())
        for (i in 0 until paramParser.urls.length()) {
            val thePlace = paramParser.urls.optString(i)
            if (!TextUtils.isEmpty(thePlace)) {
                validContacts.add(thePlace)
            }
        }

        if (validContacts.isEmpty()) {
          finishWithResult()
            return
        }

        val mgr = apiRuntime.getService(BaseRecordApi::class.java)
        mgr.updateContacts(apiInvokeInfo.getParamContext().toString(), validContacts, null, paramParser.sourceTag, object : BaseRecordApi.ActionCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(errorCode: Int, extraMsg: String) =
                    when (errorCode) {
                        3 -> failWithMessage(extraMsg)
                        5 -> finishWithResult()
                        else -> failWithMethod("previewImage")
                    }
        })
    }
}
