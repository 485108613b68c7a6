/*
 * Answers synchronously with a render config read from the flags of BooleanStateApi.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class GetRenderEnvSyncApi (sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):
        WebRenderHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val mBooleanStateHelper = apiRuntime.getService(BooleanStateApi::class.java)

        val builder = WebRenderHandler.WebRenderConfigBuilder.create()
        builder.setUseWebVideo(mBooleanStateHelper.isVideoShowing())
        builder.setUseWebLivePlayer(mBooleanStateHelper.isLivePlayerShowing())
        builder.setUseTTWebviewRender(mBooleanStateHelper.isAvailable())
        // Canvas rendering needs both flags. For example, enabled but unavailable gives false,
        // just as useTTWebviewRender does.
        builder.setEnableCanvasRender(mBooleanStateHelper.isEnabled() && mBooleanStateHelper.isAvailable())
        return makeOkResult(builder.build())
    }
}
