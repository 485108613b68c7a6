/*
 * Answers a settings query for one field, taking the data either from JSON the provider builds for
 * the sdk type or from a setting stored in the provider. If that lookup yields null, it builds the
 * full JSON to tell "settings never fetched" (21100) apart from "field missing" (21101).
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

class GetSettingApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity)
    : SettingApiBase(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleParams(paramParser: SettingParams, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val provider: JsonResultProvider = runtime.getService(JsonResultProvider::class.java)
        // Only the first entry of fields is used; optString yields an empty string when it is
        // absent.
        val fieldName: String = paramParser.fields.optString(0)
        var json: JSONObject?
        if ("sdk" == paramParser.type) {
            json = provider.buildJson(fieldName, true)
        } else {
            (provider as SettingsHolder).prepare(fieldName)
            json = provider.getSetting(fieldName)

        }
        if (json == null) {
            // Without any setting data at all the client has not fetched the settings yet.
            json = provider.buildJson(null, true)
            if (json == null) {
                return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(currentApiName(), "client not fetch setting", 21100).build()
            } else {
                return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(currentApiName(), "no target field setting data", 21101).build()
            }
        }
        val builder: SettingResultBuilder = SettingResultBuilder.create()
        builder.setSetting(json)
        return success(builder.build())
    }
}
