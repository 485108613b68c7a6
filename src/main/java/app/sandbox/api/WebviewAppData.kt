package app.sandbox.api

/**
 * The app data one web view (webviewId) last sent.
 */
class WebviewAppData(@JvmField val webviewId: Int, @JvmField val data: String?)
