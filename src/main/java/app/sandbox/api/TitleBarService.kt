package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The title bar of the mini-app's pages; the share-menu APIs go through it.
 */
abstract class TitleBarService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    /** The callback that the title bar's dialog answers once it closes (AudioEventApi waits on it). */
    private var dialogCallback: DialogCallback? = null

    fun setDialogCallback(callback: DialogCallback) {
        dialogCallback = callback
    }
}
