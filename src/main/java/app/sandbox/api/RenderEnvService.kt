package app.sandbox.api

import app.host.HostProvider

/**
 * The render environment of this runtime: its pages, videos and live players show in the phone's
 * own views, and no TT web view core is there to render them or a canvas in a browser.
 */
class RenderEnvService(context: HostProvider) : BooleanStateApi(context) {
    override fun isAvailable(): Boolean = false

    override fun isEnabled(): Boolean = false

    override fun isSupported(): Boolean = false

    override fun isConnected(): Boolean = false

    override fun isVideoShowing(): Boolean = false

    override fun isLivePlayerShowing(): Boolean = false
}
