/*
 * Answers the app-id API by asking the SandboxServiceBase service for its path and returning it in
 * an ok result built with AppIdBuilder.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class AppIdApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
        BaseAppIdApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val ipcService = apiRuntime.getService(SandboxServiceBase::class.java)
        val path = ipcService.getPath()

        val builder = BaseAppIdApi.AppIdBuilder.create()
        builder.setPath(path)
        return makeOkResult(builder.build())
    }
}
