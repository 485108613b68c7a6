/*
 * Describes one socket event with a code, state, socket type and protocol type that are always
 * given, plus an optional host, path, payload, port, subprotocol and error. The nested builder
 * takes the four required values up front and collects the optional ones through chained setters.
 * Its build step then copies the current values into a new spec.
 */
package socket.request

class SocketSpec(
    @JvmField val code: Int,
    @JvmField val stateType: SocketState,
    @JvmField val socketType: String,
    @JvmField val protocolType: String,
    @JvmField val host: String?,
    @JvmField val path: String?,
    @JvmField val payload: ByteArray?,
    @JvmField val port: Int?,
    @JvmField val subprotocol: String?,
    @JvmField val error: Throwable?
) {
    /**
     * The optional fields are public and mutable, so callers can also assign them directly, and
     * any field left unset stays null.
     */
    class Builder(
        @JvmField val code: Int,
        @JvmField val stateType: SocketState,
        @JvmField val socketType: String,
        @JvmField val protocolType: String,
    ) {

        @JvmField
        var host: String? = null

        @JvmField
        var path: String? = null

        @JvmField
        var payload: ByteArray? = null

        @JvmField
        var port: Int? = null

        @JvmField
        var subprotocol: String? = null

        @JvmField
        var error: Throwable? = null

        fun setPort(port: Int?): Builder {
            this.port = port
            return this
        }

        fun setHost(host: String?): Builder {
            this.host = host
            return this
        }

        fun setError(error: Throwable?): Builder {
            this.error = error
            return this
        }

        fun setPayload(payload: ByteArray?): Builder {
            this.payload = payload
            return this
        }

        fun setSubprotocol(subprotocol: String?): Builder {
            this.subprotocol = subprotocol
            return this
        }

        fun setPath(path: String?): Builder {
            this.path = path
            return this
        }

        /**
         * Each call makes a separate spec from the builder's current state, but the payload array
         * is shared rather than copied.
         */
        fun build() = SocketSpec(
            code,
            stateType,
            socketType,
            protocolType,
            host,
            path,
            payload,
            port,
            subprotocol,
            error,
        )
    }
}
