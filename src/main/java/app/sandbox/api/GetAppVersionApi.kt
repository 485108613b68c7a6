/*
 * Answers with the host's version, read from the DeviceInfoService info provider and sent in its
 * string form inside an ok result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class GetAppVersionApi(
    runtime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : VersionApiBase(runtime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        return makeOkResult(VersionResultBuilder.create().apply {
            setVersion(host().getService(DeviceInfoService::class.java).getInfoProvider().getVersion().toString())
        }.build())
    }
}
