package app.sandbox.api

/**
 * The host's ad proxy, a plug-in: its delegate does ProxyApi's work, and its config says the host
 * supports the ad track urls.
 */
interface ProxyService : BaseListener {
    fun getDelegate(): ProxyDelegate?

    fun getConfig(): ProxyConfig?
}

/** The ad proxy's settings. */
interface ProxyConfig
