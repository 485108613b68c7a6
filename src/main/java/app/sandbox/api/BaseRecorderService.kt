package app.sandbox.api

import app.host.ApiHandler

/**
 * The mini-app's audio recorder (operateRecorder): operate runs a command (1 start with its
 * parameters, 2 stop, 3 pause, 4 resume); the registered callback gets the recorder's events.
 */
abstract class BaseRecorderService(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    /** The recorder's events: onMessage(event, its JSON data), onData(a frame, whether the last). */
    interface Callback {
        fun onMessage(eventId: String, message: String)
        fun onData(buffer: ByteArray?, isLastFrame: Boolean)
    }

    abstract fun operate(command: Int, vararg args: Any?)

    abstract fun registerListener(callback: Callback)
}
