package app.sandbox.api

import app.host.HostProvider

/**
 * The card's task callback service: it keeps the callback it is given. Its task runs off the main
 * thread (only its completion on it), and is not retried.
 */
class TaskCallbackImpl(context: HostProvider) : TaskCallbackBase(context) {
    private var callback: TaskCallback? = null

    override fun setCallback(callback: TaskCallback) {
        this.callback = callback
    }

    override fun isMainThreadOnly(): Boolean = false

    override fun canRetry(): Boolean = false
}
