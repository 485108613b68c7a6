package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * Subclasses answer four separate boolean state checks, none of which is derived from another
 * here.
 */
abstract class BooleanStateApi(context: HostProvider) : ApiHandler<HostProvider>(context) {

    abstract fun isAvailable(): Boolean;

    abstract fun isEnabled(): Boolean;

    abstract fun isSupported(): Boolean;

    abstract fun isConnected(): Boolean;

    /** Whether the mini-app's videos play in the web view. */
    abstract fun isVideoShowing(): Boolean

    /** Whether its live players play in the web view. */
    abstract fun isLivePlayerShowing(): Boolean

}
