package app.sandbox.api

import app.sandbox.api.bridge.ApiCallbackData
import app.sandbox.api.bridge.ApiInfoEntity
import app.sandbox.api.bridge.ApiInvokeInfo

/**
 * ShowToast api
 *
 */
internal abstract class ShowToastApi2(api: SandboxAppApiRuntime, info: ApiInfoEntity) : ApiCallbackSender(api, info) {

    override final fun handle(info: ApiInvokeInfo) {
        val param = ToastParams(info)

        if (param.error != null) {
            sendError(param.error!!)
            return
        }
        // Subclasses must also implement AppApi, or this cast throws.
        val op = this as AppApi;
        // A zero or negative duration falls back to 1500 ms.
        val dur = if (param.duration > 0) param.duration else 1500;
        op.getHost().getService(AbstractDialogApi::class.java).showToast(param.title, dur, param.icon)

        op.sendSuccess()
    }

    inner class ToastParams(info: ApiInvokeInfo) {
        var error: ApiCallbackData? = null

        val title: String?
        val icon: String?
        val duration: Int

        init {
            val apiName = info.getApiName()
            // A missing title and a non-String title give different errors, and an empty title is
            // also rejected.
            var value = info.getParam("title", String::class.java)
            if (value is String) {
                this.title = value
            } else {
                this.title = null
                error = if (value != null) {
                    ParamErrors.typeMismatch(apiName, "title", "String")
                } else {
                    ParamErrors.requiredParam(apiName, "title")
                }
            }
            if (this.title != null && this.title == "") {
                error = ParamErrors.invalidValue(apiName, "title")
            }

            // Icon is required and must be one of four values. Each later check overwrites an
            // earlier error, so the last failing check is the one reported.
            value = info.getParam("icon", String::class.java)
            this.icon = if (value is String) value else null
            if (this.icon == null || (this.icon != "success" && this.icon != "loading" && this.icon != "none" && this.icon != "fail")) {
                error = ParamErrors.invalidValue(apiName, "icon")
            }

            // A missing or non-Int duration defaults to 1500.
            value = info.getParam("duration", Int::class.javaObjectType)
            this.duration = if (value is Int) value else 1500

        }
    }
}
