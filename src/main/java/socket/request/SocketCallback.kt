package socket.request

/**
 * Told whether a send or a close on a socket task was taken.
 */
interface SocketCallback {
    fun onSuccess()

    fun onError(errMsg: String)
}
