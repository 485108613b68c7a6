package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of launchApp: it reads the app id and the scheme that opens the other app (required), and
 * hands them on, or answers what is wrong with them.
 */
abstract class LaunchAppApiBase(runtime: AdHost, apiInfo: ApiInfoEntity) : ApiResponder(runtime, apiInfo) {

    inner class ParamParser(info: ApiInvokeInfo) {
        val appId: String? = info.getParam("appId", String::class.java) as? String
        val scheme: String = info.getParam("scheme", String::class.java) as? String ?: ""
        val error: ApiResult? = if (scheme.isEmpty()) ParamErrors.missingParam(apiName, "scheme") else null
    }

    fun getRuntime(): AdHost = apiRuntime

    abstract fun invoke(params: ParamParser, invokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val params = ParamParser(apiInvokeInfo)
        params.error?.let { return publishCallback(it) }
        invoke(params, apiInvokeInfo)
    }
}
