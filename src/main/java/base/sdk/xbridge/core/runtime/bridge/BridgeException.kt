package base.sdk.xbridge.core.runtime.bridge

/**
 * A bridge call or install that cannot go on.
 */
class BridgeException(message: String) : Exception(message)
