package app.sandbox.api

import app.host.ApiHandler

/**
 * Base for handlers whose context is the app context (ApiContext2) rather than HostProvider.
 */
abstract class AppServiceBase(mAppContext: ApiContext2) : ApiHandler<ApiContext2>(mAppContext)
