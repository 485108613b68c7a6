package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The native inputs of the mini-app's pages: updateInput sets an input's value and cursor.
 */
abstract class InputService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun updateInput(inputId: Int, cursor: Int, value: String, callback: DialogCallback)
}
