package app.sandbox.api

import app.api.info.ApiInvokeInfo

/**
 * Gives the handler of a call, or null to leave the call to the next generator.
 */
interface ApiHandlerGenerator {
    fun resolve(apiInfo: ApiInvokeInfo): ApiHandler2?
}
