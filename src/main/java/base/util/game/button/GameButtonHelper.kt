package base.util.game.button

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import app.platform.runtime.AppContext
import app.sandbox.api.FileManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes the views of the interactive buttons: a text, or an image from a file of the mini-game
 * (a ttfile:// path, as its file manager resolves it, or a path of the phone), loaded once.
 */
object GameButtonHelper {
    private val images = ConcurrentHashMap<String, Bitmap>()

    /**
     * The file of an image, or null, with the reason appended to errMsg, when it has none (or,
     * with mustExist, when the file is not there).
     */
    @JvmStatic
    fun resolveImagePath(mustExist: Boolean, url: String?, errMsg: StringBuilder?): String? {
        if (url.isNullOrEmpty()) {
            errMsg?.append("image is empty")
            return null
        }
        val path = AppContext.getInst().host.getService(FileManager::class.java).resolvePath(url)
        if (mustExist && !File(path).isFile) {
            errMsg?.append("image not found: ")?.append(url)
            return null
        }
        return path
    }

    @JvmStatic
    fun loadImage(path: String): Bitmap? = images[path] ?: BitmapFactory.decodeFile(path)?.also { images[path] = it }

    @JvmStatic
    fun createTextButton(context: Context, style: GameButtonStyle): GameButton {
        val view = TextView(context)
        view.text = style.content
        view.setTextColor(style.textColor)
        view.textSize = style.fontSize
        view.setBackgroundColor(style.backgroundColor)
        return GameButton(view, style)
    }

    @JvmStatic
    fun createImageButton(context: Context, style: GameButtonStyle): GameButton {
        val view = ImageView(context)
        style.content?.let { loadImage(it) }?.let(view::setImageBitmap)
        return GameButton(view, style)
    }
}
