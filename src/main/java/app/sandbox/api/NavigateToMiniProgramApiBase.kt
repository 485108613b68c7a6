package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

/**
 * Base of navigateToMiniProgram: it reads the id of the mini-app to open (required), its start
 * page, the data handed to it, its version type and where the call comes from, and hands them on.
 */
abstract class NavigateToMiniProgramApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    ApiResponder(apiRuntime, apiInfoEntity) {

    inner class ParamParser(info: ApiInvokeInfo) {
        val appId: String = info.getParam("appId", String::class.java) as? String ?: ""
        val startPage: String? = info.getParam("startPage", String::class.java) as? String
        val extraData: JSONObject? = info.getParam("extraData", JSONObject::class.java) as? JSONObject
        val extraString: JSONObject? = extraData
        val versionType: String? = info.getParam("versionType", String::class.java) as? String
        val callFrom: String? = info.getParam("callFrom", String::class.java) as? String
        val location: String? = info.getParam("location", String::class.java) as? String
    }

    /** The answer when the host refused the navigation for a reason of its own. */
    val businessErrorResult: ApiResult
        get() = apiMessageError("business error")

    fun getHost(): AdHost = apiRuntime

    abstract fun navigateToMiniProgram(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val params = ParamParser(apiInvokeInfo)
        if (params.appId.isEmpty()) return publishCallback(ParamErrors.missingParam(apiName, "appId"))
        navigateToMiniProgram(params, apiInvokeInfo)
    }
}
