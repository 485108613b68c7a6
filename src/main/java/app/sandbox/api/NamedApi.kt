/*
 * Base for ApiContext2-bound handlers that must report their API name.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class NamedApi(val apiContext: ApiContext2) : ApiHandler<ApiContext2>(apiContext) {
    abstract fun getApiName(): String
}
