/*
 * Handles a request to jump to another mini program. It packs the parsed parameters into a
 * NavigateToMiniAppEntity and passes it to the host's NavigateService. The service's outcome comes
 * back to a handler that publishes exactly one result: empty on success, or an error chosen by
 * failure kind.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder

class NavigateToMiniProgramApi constructor(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    NavigateToMiniProgramApiBase(sandboxAppApiRuntime, apiInfoEntity) {
    /**
     * The parser is expected to have checked appId and the other fields already; this method only
     * forwards them.
     */
    override fun navigateToMiniProgram(paramParser: NavigateToMiniProgramApiBase.ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // extraData is sent as its JSON text, or as null when the caller gave none.
        val extraData = paramParser.extraData?.toString()

        val navigateService = getHost().getService(NavigateService::class.java)
        navigateService.navigate(
            NavigateToMiniAppEntity(
                paramParser.appId,
                paramParser.startPage,
                extraData,
                ApiContext(paramParser.extraString).toJson(),
                paramParser.versionType,
                paramParser.callFrom,
                paramParser.location
            ),
            object : OperateHandler<NavigateFailType>(this@NavigateToMiniProgramApi) {
                override fun onSuccess() {
                    sendEmpty()
                }

                // Maps failure kinds to errors by position: 0 gives 21100, 1 gives 21101, 2 gives
                // 21102 and names the rejected appId, and 3 publishes the prepared business error.
                // Reordering or inserting NavigateFailType constants silently changes which error
                // each kind produces.
                override fun onFail(failType: NavigateFailType, operateResult: TypedError<NavigateFailType>) {
                    // Failure kinds are distinguished by their declaration order
                    when (failType.ordinal) {
                        0 -> publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "unSupport on game",
                                21100
                            ).build()
                        )
                        1 -> publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "can not jump to self",
                                21101
                            ).build()
                        )
                        2 -> publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                String.format(
                                    "appId %s is not in navigateToMiniProgramAppIdList",
                                    paramParser.appId
                                ), 21102
                            ).build()
                        )
                        // Any ordinal past 3 falls through to failWithMethod with
                        // "onBusinessError".
                        3 -> publishCallback(businessErrorResult)
                        else -> failWithMethod("onBusinessError")
                    }
                }
            })
    }
}
