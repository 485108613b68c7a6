package socket.request

/**
 * A socket task the socket service made: its id (handle) and the kind of socket (task).
 */
class SocketHandler(@JvmField val handle: Int, @JvmField val task: String)
