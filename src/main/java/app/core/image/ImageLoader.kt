package app.core.image

import android.content.Context
import base.util.game.button.GameButtonHelper

/**
 * Loads a request's image, as the interactive buttons load theirs (GameButtonHelper), into its
 * target, and tells its listener.
 */
object ImageLoader {
    @JvmStatic
    fun loadImage(context: Context, request: ImageLoadRequest) {
        val errMsg = StringBuilder()
        val bitmap = GameButtonHelper.resolveImagePath(true, request.url, errMsg)?.let { GameButtonHelper.loadImage(it) }
        if (bitmap == null) {
            request.listener?.onFail(if (errMsg.isEmpty()) "image can't be decoded: " + request.url else errMsg.toString())
            return
        }
        request.target?.setImageBitmap(bitmap)
        request.listener?.onSuccess()
    }
}
