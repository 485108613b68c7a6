package socket.request

/**
 * How to close a socket task: the close code (1000 when not given) and the reason.
 */
class SocketCloseParams(@JvmField val code: Int?, @JvmField val reason: String?)
