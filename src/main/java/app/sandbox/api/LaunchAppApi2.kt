/*
 * Handles the launch-app API by passing the requested app id and scheme to the AppLauncher
 * service, then answers later through the handler callbacks with an empty result on success or
 * with an error result whose code depends on the failure type.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class LaunchAppApi2(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : LaunchAppApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override public fun invoke(params: ParamParser, invokeInfo: ApiInvokeInfo) {
        val launchAppService = getRuntime().getService(AppLauncher::class.java)
        launchAppService.launchApp(
            LaunchExternalAppParam(
                params.appId ?: "", "", params.scheme, false, null, false
            ),
            object : OperateHandler<LaunchFailType>(this) {
                override fun onSuccess() {
                    sendEmpty()
                }

                override fun onFailure(failType: LaunchFailType, error: TypedError<LaunchFailType>) {
                    val scheme = params.scheme
                    val apiName = apiName
                    // The branch goes by the enum's declaration position, so reordering
                    // LaunchFailType changes which failure maps to which code: position 0 gives
                    // 21100 and every other type gives 21101.
                    when (failType.ordinal) {
                        0 -> {
                            // Both messages embed the scheme through String.format, so a null
                            // scheme shows up as the text null.
                            publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                    apiName,
                                    String.format(
                                        "launch app fail: noSuchApp scheme== %s", scheme
                                    ),
                                    21100
                                ).build()
                            )
                        }

                        else -> {
                            publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                    apiName,
                                    String.format(
                                        "launch app fail: launchFailed scheme== %s", scheme
                                    ),
                                    21101
                                ).build()
                            )
                        }
                    }
                }
            })
    }
}
