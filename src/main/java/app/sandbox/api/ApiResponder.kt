package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiResult

/**
 * Base of the API handlers that wait for a host service's typed result and answer with it, or
 * that ask for permissions before they run: they name their API and publish the answer when the
 * user (permissionsResult) or the phone (permissionDeniedResult) refuses one.
 */
abstract class ApiResponder(runtime: AdHost, apiInfo: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfo) {
    /** The answer to a host service's result: ok, or its description as the error. */
    fun toCallback(operateResult: BaseOperateResult): ApiResult = apiOperateResult(operateResult)

    fun currentApiName(): String = apiName

    fun permissionsResult(): ApiResult = buildUserAuthDenyResult()

    fun permissionDeniedResult(): ApiResult = buildSystemAuthDenyResult()
}
