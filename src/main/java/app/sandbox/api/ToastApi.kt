/*
 * Shows a host toast for the sandbox API. ToastParams reads and validates the call's parameters.
 * If validation recorded an error, handleApi publishes it; otherwise it passes title, duration and
 * icon to HostAppService and sends an empty success.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

abstract class ToastApi(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ToastParams(apiInvokeInfo)

        ToastParams.getError(paramParser)?.let {
            publishCallback(it)
            return
        }

        paramParser.run {
            // A parsed duration of zero or below falls back to 1500, and a missing or non-Int
            // duration was already set to 1500 during parsing.
            val w_duration = if (duration <= 0) 1500 else duration
            apiRuntime.getService(HostAppService::class.java).showToast(apiInvokeInfo.getParamContext().toString(), title, w_duration, icon)
            sendEmpty()
        }
    }

    class ToastParams(apiInvokeInfo: ApiInvokeInfo) {
        val duration: Int
        val title: String?
        val icon: String?
        var error: ApiResult? = null

        init {
            val apiName = apiInvokeInfo.apiName
            val durationParam = apiInvokeInfo.getParam("duration", Int::class.javaObjectType)
            this.duration = if (durationParam is Int) durationParam else 1500

            // A missing title and a non-String title get different errors, and an empty title is
            // caught separately below, so only a non-empty string passes.
            val titleParam = apiInvokeInfo.getParam("title", String::class.java)
            title = if (titleParam is String) {
                titleParam
            } else {
                error = if (titleParam == null) {
                    ApiHandler2.ParamErrors.missingParam(apiName, "title")
                } else {
                    ApiHandler2.ParamErrors.wrongParamType(apiName, "title", "String")
                }
                null
            }

            if (title != null && title == "") {
                error = ApiHandler2.ParamErrors.invalidParam(apiName, "title")
            }

            // The icon is optional: anything that is not a String becomes null without an error.
            val iconParam = apiInvokeInfo.getParam("icon", String::class.java)
            icon = if (iconParam is String) {
                iconParam
            } else {
                null
            }
        }

        companion object {
            fun getError(paramParser: ToastParams): ApiResult? {
                return paramParser.error
            }
        }
    }
}
