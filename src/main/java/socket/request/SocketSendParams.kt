package socket.request

/**
 * What to send on a socket task: text, or bytes when there are any.
 */
class SocketSendParams(@JvmField val data: String?, @JvmField val bytes: ByteArray?)
