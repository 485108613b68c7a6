package app.sandbox.api

/**
 * Gets one value when it is ready.
 */
fun interface ValueCallback<T> {
    fun onValue(value: T)
}
