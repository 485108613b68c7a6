package app.sandbox.api

/**
 * Builds the request of a NetRequestTask: its params go in the url's query as key=value, as the
 * caller gave them (the caller encodes a value that needs it).
 */
object RequestBuilder {
    @JvmField
    val instance = this

    @JvmStatic
    fun build(builder: RequestBuilder, url: String, method: String, param: Map<*, *>): BdpRequest {
        val query = param.entries.joinToString("&") { "${it.key}=${it.value}" }
        return BdpRequest().apply {
            this.method = method
            this.url = if (query.isEmpty()) url else url + (if ('?' in url) "&" else "?") + query
        }
    }
}
