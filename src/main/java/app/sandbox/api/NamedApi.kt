package app.sandbox.api

import app.host.ApiHandler

abstract class NamedApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    /**
     * Each subclass supplies the API name it answers to.
     */
    abstract val apiName: String
}
