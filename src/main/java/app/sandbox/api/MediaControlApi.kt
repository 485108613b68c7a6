/*
 * Checks a media operation request and turns it into an auth step. OperationParam parses
 * operationType and currentTime from the ApiInvokeInfo, and handleApi publishes any parameter
 * error. Otherwise it asks the runtime's BaseAuthApi service to startAuth, with this handler as
 * the ActionCallback. Subclasses supply the callback methods, and handleApi is final.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

abstract class MediaControlApi(app: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):
    AsyncApiHandler(app, apiInfoEntity), BaseAuthApi.ActionCallback {
    private class OperationParam(apiInvokeInfo: ApiInvokeInfo) {
        val operationType: String?

        // 播放进度
        val currentTime: Int?
        var error: ApiResult? = null

        init {
            val apiName = apiInvokeInfo.apiName
            val operationTypeObj = apiInvokeInfo.getParam("operationType", String::class.java)
            if (operationTypeObj is String) {
                operationType = operationTypeObj
            } else {
                error = if (operationTypeObj == null) {
                    ParamErrors.missingParam(apiName, "operationType")
                } else {
                    ParamErrors.wrongParamType(
                        apiName,
                        "operationType", "String"
                    )
                }
                operationType = null
            }
            // Only "play", "pause", "stop" and "seek" pass, matched case-sensitively; anything
            // else, null included, leaves error set to invalidParam.
            if (!(operationType != null && when(operationType) {
                        "play", "pause", "stop", "seek" -> true
                        else -> false
                    }
                        )
            ) {
                error = ParamErrors.invalidParam(apiName, "operationType")
            }
            val currentTimeObj = apiInvokeInfo.getParam("currentTime", Int::class.javaObjectType)
            // currentTime stays null when it is absent or not an Int; it is read for every
            // operation, but only seek forwards it.
            currentTime = if (currentTimeObj is Int) {
                currentTimeObj
            } else {
                null
            }
        }
    }

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val param: OperationParam= OperationParam(apiInvokeInfo)
        val paramError: ApiResult? = param.error
        if (paramError != null) {
            publishCallback(paramError)
            return
        }

        val service = apiRuntime.getService(BaseAuthApi::class.java)
        // Operations map to codes 1 play, 2 pause, 3 stop and 4 seek; the checks above ensure one
        // branch matches.
        when (param.operationType) {
            "play" -> service.startAuth(
                    1, this
                )
            "pause" -> service.startAuth(
                    2, this
                )
            "stop" -> service.startAuth(
                    3, this
                )
            "seek" -> service.startAuth(
                    4, this, param.currentTime
                )
        }

    }
}
