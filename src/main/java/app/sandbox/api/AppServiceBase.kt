package app.sandbox.api

import app.host.ApiHandler

/**
 * Base for handlers whose context is AppContext rather than HostProvider.
 */
abstract class AppServiceBase(mAppContext: AppContext) : ApiHandler<AppContext>(mAppContext)
