/*
 * Returns the app's ext config and, only when the caller asks for it, the full ext info from the
 * package info, both as JSON objects in one ok result.
 */
package app.sandbox.api

import org.json.JSONObject
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class GetExtInfoApi(
    runtime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ExtRequestHandler(runtime, apiInfoEntity) {
    override fun resolveInternal(paramParser: ExtRequestHandler.HandlerContext, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        // A missing app config becomes an empty object, so the ext config is always set.
        val extConfig = apiRuntime.getService(SandboxServiceBase::class.java).getAppConfig() ?: JSONObject()
        return makeOkResult(ExtRequestHandler.ExtInfoBuilder.create().apply {
            if (paramParser.withFullExtInfo) {
                // Absent ext info likewise yields an empty object.
                setFullExtInfo(
                    (apiRuntime.getService(ThreadedApiBase::class.java) as AppConfigService)
                        .getConfig().packageInfo.getExtInfo()?.let { ApiContext(it).toJson() } ?: JSONObject()
                )
            }
            setExtConfig(extConfig)
        }.build())
    }
}
