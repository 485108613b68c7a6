package app.sandbox.api

import app.host.ApiHandler

/**
 * Binds ApiHandler to the app context (ApiContext2) and adds no members of its own.
 */
abstract class ContextBase(context: ApiContext2) : ApiHandler<ApiContext2>(context)
