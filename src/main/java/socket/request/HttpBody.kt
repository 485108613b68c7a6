package socket.request

/**
 * The body of a request or of its response: text (data) or bytes (buffer).
 */
class HttpBody(val data: String?, val buffer: ByteArray?) {
    constructor(data: String?) : this(data, null)

    constructor(buffer: ByteArray?) : this(null, buffer)

    /** The text, or the bytes read as UTF-8. */
    val content: String?
        get() = data ?: buffer?.let { String(it, Charsets.UTF_8) }

    fun toBytes(): ByteArray? = buffer ?: data?.toByteArray(Charsets.UTF_8)
}
