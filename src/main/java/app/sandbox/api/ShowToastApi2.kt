/*
 * Validates toast parameters and shows a toast through AbstractDialogApi. ToastParams parses
 * title, icon and duration from the invocation. handleApi then either publishes the parse error or
 * shows the toast and reports success.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * ShowToast api
 *
 */
internal abstract class ShowToastApi2(api: SandboxAppApiRuntime, info: ApiInfoEntity) : AsyncApiHandler(api, info) {

    override final fun handleApi(info: ApiInvokeInfo) {
        val param = ToastParams(info)

        if (param.error != null) {
            publishCallback(param.error!!)
            return
        }
        // Subclasses must also implement ShowToastHandler, or this cast throws.
        val op = this as ShowToastHandler;
        // A duration of 0 or less becomes 1500, the same value a missing duration gets.
        val dur = if (param.duration > 0) param.duration else 1500;
        op.apiRuntime.getService(AbstractDialogApi::class.java).showToast(param.title, dur, param.icon)

        op.sendSuccess()
    }

    inner class ToastParams(info: ApiInvokeInfo) {
        var error: ApiResult? = null

        val title: String?
        val icon: String?
        val duration: Int

        /**
         * Checks run title first and then icon, and each failure overwrites error, so the last
         * failing check wins. An empty title with icon "success" reports the invalid title, but
         * with icon "foo" it reports the invalid icon. A missing icon also counts as invalid.
         */
        init {
            val apiName = info.apiName
            var value = info.getParam("title", String::class.java)
            if (value is String) {
                this.title = value
            } else {
                this.title = null
                error = if (value != null) {
                    ParamErrors.wrongParamType(apiName, "title", "String")
                } else {
                    ParamErrors.missingParam(apiName, "title")
                }
            }
            if (this.title != null && this.title == "") {
                error = ParamErrors.invalidParam(apiName, "title")
            }

            value = info.getParam("icon", String::class.java)
            this.icon = if (value is String) value else null
            if (this.icon == null || (this.icon != "success" && this.icon != "loading" && this.icon != "none" && this.icon != "fail")) {
                error = ParamErrors.invalidParam(apiName, "icon")
            }

            // A duration that is missing or not an Int falls back to 1500.
            value = info.getParam("duration", Int::class.javaObjectType)
            this.duration = if (value is Int) value else 1500

        }
    }
}
