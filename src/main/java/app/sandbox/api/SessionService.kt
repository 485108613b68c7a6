package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The host's session service: handleRequest looks up the session request of the given id and
 * tells the callback how it went.
 */
abstract class SessionService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun handleRequest(requestId: String?, callback: InvokeCallback)

    /**
     * The outcome of a session request: done, failed (with the server's message and code), no
     * result, an exception, or the session the request was made with (session, aid, appId).
     */
    interface InvokeCallback {
        fun onError(e: Throwable)

        fun onNullResult()

        fun onFailure(errorMessage: String, errorCode: Int)

        fun onSessionInfo(session: String?, aid: String?, appId: String?)

        fun onSuccess()
    }
}
