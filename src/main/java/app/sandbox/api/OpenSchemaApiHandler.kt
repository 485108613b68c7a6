/*
 * Handles an open-schema API call by validating its parameters, building an OpenSchemaModel and
 * asking the ProxyApi service to display it. Each failure stage publishes its own error result and
 * returns early. An empty type takes a data path that needs a data JSON object, while a non-empty
 * type needs a non-empty schema. The display listener turns success into sendSuccess and failure
 * into an error chosen by the same type test.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.logging.Logger2
import org.json.JSONException
import org.json.JSONObject

class OpenSchemaApiHandler(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    OpenSchemaApiBase(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleRequest(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val proxy = host.getService(
            ProxyApi::class.java
        )
        // An unavailable proxy publishes notReadyResult before any parameter is read.
        if (!proxy.isAvailable) {
            publishCallback(notReadyResult)
            return
        }
        val json = apiInvokeInfo.getParamContext().toJson()
        // A non-null result describes a bad parameter: missing picks the missing-parameter error,
        // otherwise the wrong-type error names the expected type's simple name.
        val invalidResult = OpenSchemaModel.validate(json)
        if (invalidResult != null) {
            val errorResult: ApiResult
            if (invalidResult.missing) {
                errorResult = ApiHandler2.ParamErrors.missingParam(
                    apiName,
                    invalidResult.name
                )
            } else {
                errorResult = ApiHandler2.ParamErrors.wrongParamType(
                    apiName,
                    invalidResult.name,
                    invalidResult.type.getSimpleName()
                )
            }
            publishCallback(errorResult)
            return
        }
        val model: OpenSchemaModel?
        if (json == null) {
            model = null
        } else {
            model = OpenSchemaModel()
            // When the raw payload is wrapped under "__original_json__", that inner object becomes
            // originalJson. Otherwise the whole parameter object is used, so originalJson ends up
            // null only when that key holds something that is not a JSON object.
            if (json.has("__original_json__")) {
                model.originalJson = json
                    .optJSONObject("__original_json__")
            } else {
                model.originalJson = json
            }
            model.type = json.optString("type")
            model.schema = json.optString("schema")
            // optJSONObject yields null when "data" is absent or not an object, and that value is
            // passed to AdModel.parse.
            model.data = AdModel.parse(json.optJSONObject("data"))
        }
        // An empty type selects the data path; a non-empty type skips it and checks the schema
        // instead.
        if (TextUtils.isEmpty(model!!.type)) {
            var dataJson: JSONObject? = null
            val originalJson = model.originalJson
            // originalJson wins when set: data is then read only from its "data" key, and a
            // missing key leads to error 21102 even if model.data was parsed.
            if (originalJson != null) {
                dataJson = originalJson.optJSONObject("data")
            } else {
                val data = model.data
                if (data != null) {
                    // This rebuild only runs when originalJson is null, i.e. when
                    // "__original_json__" was present but not an object.
                    dataJson = JSONObject()
                    try {
                        val dataOriginalJson = data.originalJson
                        if (dataOriginalJson != null) {
                            dataJson.put("__original_json__", dataOriginalJson)
                        }
                        // With org.json, putting a null value removes the key, so null fields are
                        // left out of the rebuilt object.
                        dataJson.put("cid", data.cid)
                        dataJson.put("app_name", data.appName)
                        dataJson.put("package_name", data.packageName)
                        dataJson.put("source_avatar", data.sourceAvatar)
                        dataJson.put("download_url", data.downloadUrl)
                        dataJson.put("open_url", data.openUrl)
                        dataJson.put("quick_app_url", data.quickAppUrl)
                        dataJson.put("micro_app_url", data.microAppUrl)
                        dataJson.put("web_url", data.webUrl)
                        dataJson.put("web_title", data.webTitle)
                        dataJson.put("auto_open", data.autoOpen)
                        dataJson.put("download_mode", data.downloadMode)
                        dataJson.put("log_extra", data.logExtra)
                        dataJson.put("event_tag", data.eventTag)
                        dataJson.put("extra", data.extra)
                        dataJson.put("download_token", data.downloadToken)
                        dataJson.put("__current_micro_app_id__", data.currentMicroAppId)
                    } catch (e: JSONException) {
                        Logger2.d("AdSiteDxppModel", e)
                    }
                }
            }
            // No data object could be found or rebuilt, so error 21102 is published.
            if (dataJson == null) {
                val errorMsg = java.lang.String.format("data is invalid")
                val errorCode = 21102
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory
                        .create(apiName, errorMsg, errorCode)
                        .build()
                )
                return
            }
        } else if (TextUtils.isEmpty(model.schema)) {
            val errorMsg = java.lang.String.format("schema is invalid")
            val errorCode = 21100
            publishCallback(
                ApiResult.ApiResultBuilder.ApiErrorFactory
                    .create(apiName, errorMsg, errorCode)
                    .build()
            )
            return
        }
        proxy.display(model, object : OpenListener {
            override fun onSuccess() {
                sendSuccess()
            }

            override fun onFail() {
                // The same empty-type test picks the failure code: 21103 for the data path, or
                // 21101 naming the schema, e.g. schema "abc" gives "open schema fail, schema is
                // abc".
                if (TextUtils.isEmpty(model.type)) {
                    publishCallback(
                        ApiResult.ApiResultBuilder.ApiErrorFactory
                            .create(
                                apiName,
                                java.lang.String.format("open fail"),
                                21103
                            )
                            .build()
                    )
                } else {
                    val errorMsg = java.lang.String.format(
                        "open schema fail, schema is %s", model.schema
                    )
                    val errorCode = 21101
                    publishCallback(
                        ApiResult.ApiResultBuilder.ApiErrorFactory
                            .create(apiName, errorMsg, errorCode)
                            .build()
                    )
                }
            }
        })
    }
}
