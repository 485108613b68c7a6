/*
 * Holds per-request options, a retry count and a listener; the companion's create builds one with
 * zero retries and no listener.
 */
package app.sandbox.api

class RequestOptions {
    var retryCount = 0

    var listener: OneCardUriEntity? = null

    /**
     * create factory
     */
    companion object RequestOptionsFactory {
        fun create(): RequestOptions {
            val requestOptions = RequestOptions()
            requestOptions.retryCount = 0
            return requestOptions
        }
    }
}
