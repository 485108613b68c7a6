/*
 * Checks a list of template ids for an API call. handleRequest validates the ids before any other
 * work, then passes them to the host's JsonArrayHandler service and answers from that service's
 * callback methods. Validation errors and FilterErrorCode failures are published through
 * publishCallback, with an errCode placed in an ApiContext. Business result types go through
 * BusinessErrors and apiInvokeInfo.sendCallback instead. toInnerErrCode supplies the inner errCode
 * for each failure, and BusinessErrors returns null for types it does not map, so callers can fall
 * back.
 */
package app.sandbox.api

import android.util.ArrayMap
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.api.info.ApiResult.ApiResultBuilder.ApiErrorFactory

open class TemplateCheckApi(context: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AbstractTemplateHandler(context, apiInfoEntity) {
    /**
     * Each validation failure returns right after publishing, so the service is only reached with
     * one to three ids whose first element is a String.
     */
    override fun handleRequest(args: AbstractTemplateHandler.TemplateArgs, apiInvokeInfo: ApiInvokeInfo) {
        val tmplIds = args.tmplIds
        // Only the first element's type is checked: ["a", 5] passes here, while null, [] or [7]
        // fail with errCode 1002 and code 20000.
        if (tmplIds == null || tmplIds.length() <= 0 || tmplIds.opt(0) !is String) {
            val ctx = ApiContext()
            ctx.put("errCode", 1002)
            publishCallback(
                ApiErrorFactory.create(
                    apiName, String.format("invalid params"),
                    20000
                ).withContext(ctx).build()
            )
            return
        }
        // Four or more ids are refused with errCode 1003; exactly three still pass.
        if (tmplIds.length() > 3) {
            val ctx = ApiContext()
            ctx.put("errCode", 1003)
            publishCallback(
                ApiErrorFactory.create(
                    apiName, String.format("template counts out of max bounds"),
                    20000
                ).withContext(ctx).build()
            )
            return
        }
        // The answer is sent from the callback methods below, not from this method.
        getHost().getService(JsonArrayHandler::class.java)
            .handleArray(tmplIds, object : ResultCallback3<ArrayMap<String, String>, FilterErrorCode>() {
                override fun onFail(
                    errorCode: FilterErrorCode,
                    result: Result<ArrayMap<String, String>, FilterErrorCode>
                ) {
                    val ctx = ApiContext()
                    // The inner errCode comes from toInnerErrCode; for example, NOT_MATCH puts
                    // 1005 here and publishes 21102 as the outer code.
                    ctx.put("errCode", toInnerErrCode(errorCode))
                    // Each listed code publishes one error; a code that is not listed in this when
                    // publishes nothing.
                    when (errorCode) {
                        FilterErrorCode.NOT_EXIST -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("template not exist or invalid"),
                                    21101
                                ).withContext(ctx).build()
                            )
                        }
                        FilterErrorCode.NOT_MATCH -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("template type not the same"),
                                    21102
                                ).withContext(ctx).build()
                            )
                        }
                        FilterErrorCode.NETWORK_ERROR -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("network error"),
                                    21103
                                ).withContext(ctx).build()
                            )
                        }
                        FilterErrorCode.SERVICE_ERROR -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("service error"),
                                    21104
                                ).withContext(ctx).build()
                            )
                        }
                        FilterErrorCode.AUTH_DENY -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("auth deny"),
                                    21105
                                ).withContext(ctx).build()
                            )
                        }
                        FilterErrorCode.LOGIN_DENY -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("login deny"),
                                    21106
                                ).withContext(ctx).build()
                            )
                        }
                        FilterErrorCode.REQ_COUNT_OUT_OF_LIMIT -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("request count out of limit"),
                                    21107
                                ).withContext(ctx).build()
                            )
                        }
                        FilterErrorCode.SWITCH_CONFIG_OFF -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("main switch off"),
                                    21108
                                ).withContext(ctx).build()
                            )
                        }
                        FilterErrorCode.ALL_TEMPLATES_SWITCH_OFF -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("templates switches all off"),
                                    21109
                                ).withContext(ctx).build()
                            )
                        }
                        // This case does not use ctx or publishCallback: BusinessErrors builds the
                        // result with errCode 4005 and code 10301, and it is sent through
                        // apiInvokeInfo. failWithMethod runs only if buildError returns null.
                        FilterErrorCode.FEATURE_NOT_SUPPORTED -> {
                            BusinessErrors.buildError(
                                ResultType.ERROR_FEATURE_NOT_SUPPORTED,
                                apiName,
                                ""
                            )?.let {
                                apiInvokeInfo.sendCallback(it)
                            } ?: run {
                                failWithMethod("onBusinessError")
                            }
                        }
                        FilterErrorCode.FORBIDDEN_BY_CREATOR -> {
                            publishCallback(
                                ApiErrorFactory.create(
                                    apiName, String.format("forbidden"),
                                    21110
                                ).withContext(ctx).build()
                            )
                        }
                        else -> {}
                    }
                }

                // Each map entry is copied as a key in the success context, so {id1=v1} is sent as
                // id1=v1; an empty map sends an empty context.
                override fun onSuccess(data: ArrayMap<String, String>) {
                    val ctx = ApiContext()
                    data?.entries?.forEach {
                        ctx.put(it.key, it.value)
                    }
                    sendCallbackWithData(ctx)
                }

                // A result type that BusinessErrors maps takes precedence; any other type is
                // converted by apiOperateResult.
                override fun onOperateResult(result: Result<ArrayMap<String, String>, FilterErrorCode>) {
                    // A null errMsg is passed as an empty string, so an internal error then reads
                    // "Internal error: ".
                    BusinessErrors.buildError(result.resultType, apiName, result.errMsg ?: "")
                        ?.let {
                            apiInvokeInfo.sendCallback(it)
                        } ?: run {
                        apiInvokeInfo.sendCallback(apiOperateResult(result))
                    }
                }
            })
    }

    /**
     * Only the ten codes listed get a value; any other code, including FEATURE_NOT_SUPPORTED, maps
     * to -1.
     */
    private fun toInnerErrCode(errorCode: FilterErrorCode): Int = when (errorCode) {
        FilterErrorCode.NOT_EXIST -> 1004
        FilterErrorCode.NOT_MATCH -> 1005
        FilterErrorCode.NETWORK_ERROR -> 2001
        FilterErrorCode.SERVICE_ERROR -> 2002
        FilterErrorCode.AUTH_DENY -> 3001
        FilterErrorCode.LOGIN_DENY -> 3002
        FilterErrorCode.REQ_COUNT_OUT_OF_LIMIT -> 4001
        FilterErrorCode.SWITCH_CONFIG_OFF -> 4002
        FilterErrorCode.ALL_TEMPLATES_SWITCH_OFF -> 4003
        FilterErrorCode.FORBIDDEN_BY_CREATOR -> 4004
        else -> -1
    }

    /**
     * Maps a ResultType to a ready API error and is used by both onFail and onOperateResult.
     */
    object BusinessErrors {
        @JvmStatic
        fun buildError(resultType: ResultType, apiName: String, errorInfo: String): ApiResult? {
            when (resultType) {
                ResultType.ERROR_FEATURE_NOT_SUPPORTED -> {
                    return ApiErrorFactory.create(
                        apiName,
                        "feature is not supported in app",
                        10301
                    )
                        .put("errCode", 4005).build()
                }
                ResultType.ERROR_INTERNAL_ERROR -> {
                    // errorInfo is appended unchanged, so "timeout" gives "Internal error:
                    // timeout", sent with code 10401 and errCode 5001.
                    val info = "Internal error: $errorInfo"
                    return ApiErrorFactory.create(
                        apiName,
                        info,
                        10401
                    ).put("errCode", 5001).build()
                }
                else -> {
                    return null
                }
            }
        }
    }
}
