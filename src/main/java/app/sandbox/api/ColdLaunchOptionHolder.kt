package app.sandbox.api

import app.host.ApiHandler

/**
 * The options the running mini-app was launched with, as its launch stored them.
 */
class ColdLaunchOptionHolder(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    fun getOption(): ColdLaunchOptionEntity = host.runtime.launchOption
}
