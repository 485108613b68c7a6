/*
 * Queries KeyListService with the parsed key list and a request built from the parsed type and
 * value, then answers the API call with the outcome. Success wraps the returned JSON object in an
 * ApiContext. Failure maps the error kind to an error result with one of three numeric codes.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

class KeyListApi(runtime: SandboxAppApiRuntime, info: ApiInfoEntity): KeyListParamApiBase(runtime, info) {

    override fun invokeKeyList(paramParser: KeyListParamApiBase.ParamParser, info: ApiInvokeInfo) {
        val service = runtime.getService(KeyListService::class.java)
        // The request value is sent in its string form, and the handler is given this API
        // instance.
        service.query(paramParser.keyList, KeyListRequest(paramParser.type, paramParser.requestValue.toString()), object : GenericOperateHandler<JSONObject, ErrorCode>(this@KeyListApi) {
            override fun onSuccess(data: JSONObject) {
                val data2 = data as JSONObject
                sendCallbackWithData(ApiContext(data2))
            }
            override fun onFail(type: ErrorCode, result: Result<JSONObject, ErrorCode>) {
                val errType = type as ErrorCode
                // failure kinds are told apart by their declaration order
                when (errType.ordinal) {
                    1 -> {
                        // A null error message becomes an empty description, so ordinal 1 still
                        // yields code 21101.
                        val msg = result.errMsg ?: ""
                        val desc = String.format("%s", msg)
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName(), desc, 21101).build())
                    }
                    0 -> {
                        val msg = result.errMsg ?: ""
                        val desc = String.format("%s", msg)
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName(), desc, 20000).build())
                    }
                    // Ordinal 2 uses a fixed description and ignores the result's message; any
                    // other ordinal publishes nothing.
                    2 -> {
                        val desc = String.format("requestResult is null")
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName(), desc, 21100).build())
                    }
                }
            }
        })
    }
}
