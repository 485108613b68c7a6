package app.sandbox.api

/**
 * Hears how an encourage card ended: taken, or an error with its code (-7: the user hasn't signed
 * in to the host) and message.
 */
interface EncourageCardListener {
    fun onSuccess()

    fun onError(code: Int, msg: String?)
}
