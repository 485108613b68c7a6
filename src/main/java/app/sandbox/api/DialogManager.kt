package app.sandbox.api

import app.map.callback.ResultListener
import app.platform.runtime.AppContext
import app.plugin.manager.PluginManager

/**
 * Shows the runtime's own modals on the mini-app's current activity through the host's UI service.
 */
class DialogManager private constructor() {
    /**
     * A message with an OK button; one that tells the mini-app is forbidden can't be closed with
     * the back key. Without a current activity nothing shows and nothing answers.
     */
    fun showModal(message: String, isForbidden: Boolean, callback: ModalCallback) {
        val activity = AppContext.getInst().host.currentActivity ?: return
        PluginManager.getInstance().getService(HostUiService::class.java)!!.showModal(
            activity, null, null, message, !isForbidden, null, null, null, null,
            object : ResultListener {
                override fun onSuccess() = callback.onResult(ModalCallback.MODAL_CONFIRM, null)

                override fun onFailure() = callback.onResult(ModalCallback.MODAL_CANCEL, null)
            })
    }

    companion object {
        private val instance = DialogManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
