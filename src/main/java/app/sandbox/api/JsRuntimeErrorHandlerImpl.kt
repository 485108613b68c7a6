package app.sandbox.api

import app.host.HostProvider

/**
 * The host's own implementation of the subscription service JsRuntimeErrorHandler, the one that
 * NetParamsApi expects the runtime to hold. Nothing in the tree implements its members or
 * registers one, so the runtime holds none.
 */
abstract class JsRuntimeErrorHandlerImpl(context: HostProvider) : JsRuntimeErrorHandler(context)
