/*
 * Runs a named host method synchronously against the current activity and wraps its reply as an
 * API result. invokeApi first lets the inner ParamParser read and check the "method" and optional
 * "extra" params, and stops with the parser's error if there is one. It then logs the method,
 * resets ActivityTracker and calls HostMethodManager.callSync2 with the current activity. The
 * response code decides between a success result and an error result, and both carry the response
 * data.
 */
package app.sandbox.api

import app.platform.runtime.AppContext
import app.miniapp.core.route.RouteLogger
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.api.info.ApiResult.ApiResultBuilder
import app.host.method.HostMethodManager
import app.lifecycle.ActivityTracker
import org.json.JSONObject

abstract class ActivityMethodApiHandler(adHost: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(adHost, apiInfoEntity) {
    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val parser = ParamParser(apiInvokeInfo)
        if (parser.isInvalid()) {
            // isInvalid is true only when init stored an errorResult, so the !! cannot meet null
            // here.
            return parser.failIfInvalidParam()!!
        }
        val method = parser.getMethod()
        RouteLogger.logMethod(method)
        ActivityTracker.getInstance().reset()

        val appContext = AppContext.getInst()

        val activity = appContext.host.currentActivity
        if (activity != null) {
            val response = HostMethodManager.getInstance().callSync2(activity, parser.getMethod(), parser.getExtra())
            if (response != null) {
                val result = ApiContext(response.data)

                // Any nonzero code gives an error named after this API, with the response message
                // (empty if null) and error code 0. Code 0 means success.
                val builder: ApiResultBuilder = if (response.code != 0) {
                    ApiResultBuilder.ApiErrorFactory.createError(apiName, response.message ?: "", 0)
                } else {
                    ApiResultBuilder.succeed(apiName)
                }
                builder.setContext(result)
                return builder.build()
            } else {
                return apiMessageError("noDataResponse")
            }
        } else {
            return apiMessageError("activity is null")
        }
    }

    inner class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        private val method: String?

        private val extra: JSONObject?

        private var errorResult: ApiResult? = null

        init {
            val apiName = apiInvokeInfo.apiName
            val m1 = apiInvokeInfo.getParam("method", String::class.java)
            // An absent method stores a missing-param error and a non-String value stores a
            // wrong-type error. Either way method stays null.
            method = if (m1 is String) {
                m1
            } else if (m1 == null) {
                errorResult = ParamErrors.missingParam(apiName, "method")
                null
            } else {
                errorResult = ParamErrors.wrongParamType(apiName, "method", "String")
                null
            }

            val b1 = apiInvokeInfo.getParam("extra", JSONObject::class.java)
            // extra is optional: an absent or non-JSONObject value becomes null and records no
            // error.
            extra = if (b1 is JSONObject) b1 else null
        }

        fun getMethod(): String? {
            return method
        }

        fun getExtra(): JSONObject? {
            return extra
        }

        fun isInvalid(): Boolean {
            return errorResult != null
        }

        fun failIfInvalidParam(): ApiResult? {
            return errorResult
        }
    }
}
