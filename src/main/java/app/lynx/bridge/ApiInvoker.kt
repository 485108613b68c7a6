package app.lynx.bridge

import app.api.info.ApiInvokeInfo
import app.sandbox.api.AdHost
import app.sandbox.api.ApiHandler2

/**
 * Takes a card's API call before the shared table: gives its handler, or null to pass.
 */
interface ApiInvoker {
    fun resolve(owner: AdHost, apiInfo: ApiInvokeInfo): ApiHandler2?
}
