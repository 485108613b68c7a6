package app.lynx.bridge

/**
 * Told the outcome of a host method (Bridge.invokeMethod).
 */
interface InvokeCallback
