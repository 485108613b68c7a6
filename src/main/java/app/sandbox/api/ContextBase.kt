package app.sandbox.api

import app.host.ApiHandler

/**
 * Binds ApiHandler to AppContext and adds no members of its own.
 */
abstract class ContextBase(context: AppContext) : ApiHandler<AppContext>(context)
