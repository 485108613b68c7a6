package app.sandbox.api

import org.json.JSONObject

/**
 * The answer of a modal that DialogManager shows: the button tapped (MODAL_CONFIRM or
 * MODAL_CANCEL), with no data.
 */
interface ModalCallback {
    fun onResult(id: Int, data: JSONObject?)

    companion object {
        const val MODAL_CONFIRM = 1
        const val MODAL_CANCEL = 0
    }
}
