package app.sandbox.api

import app.host.ApiHandler

abstract class ApiEnvironmentBase(context: AppContext) : ApiHandler<AppContext>(context) {

    /**
     * May return null, so callers must handle a missing launch option.
     */
    abstract fun getEnvironment(): LaunchOption?
}
