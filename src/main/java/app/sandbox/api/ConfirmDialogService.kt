package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The running mini-app's tab bar: its items' badges, red dots, texts and icons, and whether it
 * shows. Each change is answered through the callback: done, or failed when the mini-app has no
 * tab bar or no item at the index.
 */
abstract class ConfirmDialogService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    /** Shows the text as the item's badge (badge true), or takes the badge away. */
    abstract fun show(badge: Boolean, index: Int, text: String, callback: DialogCallback)

    /** Shows or hides the item's red dot. */
    abstract fun showIndexDialog(index: Int, redDot: Boolean, callback: DialogCallback)

    /** Sets the item's text and icons; a null leaves that one as it is. */
    abstract fun confirmDialogSync(index: Int, text: String?, iconPath: String?, selectedIconPath: String?, callback: DialogCallback)

    /** Shows or hides the tab bar, with an animation or at once. */
    abstract fun showAnimationDialog(visible: Boolean, animation: Boolean, callback: DialogCallback)
}
