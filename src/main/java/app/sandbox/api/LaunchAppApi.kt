/*
 * Offers a card API call to the Lynx bridge session first and falls back to ActivityApi only when
 * the session does not report it as handled. The session returns a Bundle, which is decoded into
 * an ok or error ApiResult and passed to deliverResult. Any exception during setup or dispatch
 * goes to onError.
 */
package app.sandbox.api

import android.os.Bundle
import app.api.info.ApiResult.ApiResultBuilder as ApiCallbackData
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.lynx.bridge.LynxBridgeContext
import org.json.JSONObject

internal class LaunchAppApi(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ParamApiHandler(apiRuntime, apiInfoEntity) {
    override fun invoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val activityApi: ActivityApi
        val methodName: String
        // Resolving the service and method up front means a failure here reaches onError before
        // any call is made.
        try {
            activityApi = getHost().getService(ActivityApi::class.java)
            methodName = paramParser.method
        } catch (e: Exception) {
            onError(e)
            return
        }

        try {
            // processed is null when the host is not a LynxBridgeContext or has no session, and
            // null counts as not handled.
            val processed = (getHost() as? LynxBridgeContext)?.session?.callCardApi(
                apiName, paramParser.method,
                object : ApiCallback() {
                    override fun getRequestBundle(): Bundle? = null

                    override fun onResult(bundle: Bundle) {
                        // fail_code is read only when the key is present, so a bundle without it
                        // takes the success branch. Missing or invalid result_data gives null
                        // data, not an error.
                        val failCode = (bundle.takeIf { bundle.get("fail_code") != null })
                            ?.getInt("fail_code")
                        val data = try {
                            bundle.getString("result_data")?.let(::JSONObject)
                        } catch (e: Exception) {
                            null
                        }
                        if (failCode != null) {
                            val result = ApiCallbackData.ApiErrorFactory
                                .create(
                                    apiName,
                                    bundle.getString("fail_json") ?: "",
                                    failCode
                                ).apply {
                                    setContext(ApiContext(data))
                                }.build()
                            deliverResult(result)
                        } else {
                            val result = ApiCallbackData.ApiErrorFactory.createOk(apiName, ApiContext(data)).build()
                            deliverResult(result)
                        }
                    }
                }
            )
            // session 已处理该调用时不再交给 ActivityApi
            if (processed == true) {
                return
            }
            activityApi.invoke(
                activityApi.getActivity(), methodName, paramParser.params, object : Marker3 {
                }
            )
        } catch (e: Exception) {
            onError(e)
        }
    }
}
