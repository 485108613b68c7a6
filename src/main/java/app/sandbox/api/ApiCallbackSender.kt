package app.sandbox.api

/**
 * The handlers that answer their call through a callback: the asynchronous ones.
 */
typealias ApiCallbackSender = AsyncApiHandler
