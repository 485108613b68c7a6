package app.sandbox.api

import app.api.info.ApiResult

/**
 * A handler on OperationTypeApiHandlerBase: once the call's operationType is read, the base answers
 * with the handler's default result.
 */
interface OperationTypeApiHandler {
    fun publishCallback(apiCallbackData: ApiResult)

    fun buildDefaultResult(): ApiResult
}
