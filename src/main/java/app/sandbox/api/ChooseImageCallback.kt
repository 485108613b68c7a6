/*
 * Bridges a picker result back to ChooseImageHelper: a list of paths goes to ChooseImageTask on
 * the main thread, and failures go to the helper's parent.
 */
package app.sandbox.api

import app.sandbox.api.ThreadUtils.runOnMainThread

/**
 * Choose image callback
 *
 */
internal class ChooseImageCallback(val owner: ChooseImageHelper) : BaseRecordApi.ResultCallback<Any?> {

    override fun onSuccess(param: Any?) {
        val r = param as List<String>
        runOnMainThread(ChooseImageTask(this, r))
    }

    override fun onFailed(error: Int, extraMsg: String) {
        // Code 3 passes extraMsg through, code 7 counts as a cancel, and any other code gives a
        // generic chooseImage failure.
        when (error) {
            3 -> owner.parent.failWithMessage(extraMsg)
            7 -> owner.parent.failCancelled()
            else -> owner.parent.failGeneric("chooseImage")
        }
    }
}
