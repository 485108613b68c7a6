package app.sandbox.api

import app.api.info.ApiResult

/**
 * A handler that asks for permissions before it runs: it names its API and publishes the answer
 * when the user (permissionsResult) or the phone (permissionDeniedResult) refuses one.
 */
interface ApiResponder {
    fun currentApiName(): String

    fun publishCallback(apiCallbackData: ApiResult)

    fun permissionsResult(): ApiResult

    fun permissionDeniedResult(): ApiResult
}
