package socket.request

/**
 * What happened to a socket task, as a SocketSpec reports it.
 */
enum class SocketState {
    STATUS_OPEN,
    STATUS_MESSAGE,
    STATUS_CLOSING,
    STATUS_CLOSE,
    STATUS_ERROR,
}
