/*
 * Declares sending a message on a named channel, with the outcome reported as code and message.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

abstract class ChannelApi(context: HostProvider) : ApiHandler<HostProvider>(context) {
    interface ResultCallback {
        fun onCallback(code: Int, errMsg: String)
    }

    abstract fun sendMessage(channel: String, message: String, callback: ResultCallback)
}
