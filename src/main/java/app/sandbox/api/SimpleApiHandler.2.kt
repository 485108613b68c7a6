package app.sandbox.api

/**
 * Adds no behavior beyond ApiHandlerBase and only binds the given context.
 */
class SimpleApiHandler(context: AppContext) : ApiHandlerBase(context = context);
