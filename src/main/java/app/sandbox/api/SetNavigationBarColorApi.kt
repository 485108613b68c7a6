/*
 * Sets the navigation bar colors: both color strings from the parsed parameters go through
 * Color.parseColor, then to UiService, whose callback finishes the call with an empty success or a
 * failure.
 */
package app.sandbox.api

import android.graphics.Color
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class SetNavigationBarColorApi(sandboxAppApiRuntime:AdHost,apiInfoEntity:ApiInfoEntity):BaseParamApi(sandboxAppApiRuntime,apiInfoEntity) {
    override fun setColors(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        try {
            var  frontColor = Color.parseColor(paramParser.frontColor)
            var  backgroundColor = Color.parseColor(paramParser.backgroundColor)
            var  uiService = getHost().getService(UiService::class.java)
            uiService.setBarColors(frontColor,backgroundColor,object : DialogCallback{
                override fun onSuccess() {
                    sendEmpty()
                }

                override fun onFailed(code: Int, extraMsg: String) {
                    // Code 2 is reported through failWithMessage and any other code through
                    // onFailure, each carrying the service's extra message.
                    if (code==2){
                        failWithMessage(extraMsg)
                    }else{
                        onFailure(extraMsg)
                    }
                }

            })
        }catch (e:Throwable){
            failWithMessage("frontColor should pass #ffffff or #000000 string")
        }
    }


}
