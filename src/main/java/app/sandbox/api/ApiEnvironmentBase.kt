/*
 * Handler over ApiContext2 whose subclasses supply a launch option, possibly null.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class ApiEnvironmentBase(context: ApiContext2) : ApiHandler<ApiContext2>(context) {

    abstract fun getEnvironment(): LaunchOption?
}
