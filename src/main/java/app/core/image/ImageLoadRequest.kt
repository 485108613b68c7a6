package app.core.image

import android.widget.ImageView

/**
 * An image to load into its target view: a file of the mini-game (a ttfile:// path) or of the
 * phone. The listener hears whether it loaded.
 */
class ImageLoadRequest(val url: String?) {
    var target: ImageView? = null
    var listener: Listener? = null

    interface Listener {
        fun onSuccess()

        fun onFail(errMsg: String)
    }
}
