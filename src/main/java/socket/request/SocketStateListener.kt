package socket.request

/**
 * Told of each state of a socket task: open, a message, closed, failed.
 */
interface SocketStateListener {
    fun onState(requestState: SocketSpec)
}
