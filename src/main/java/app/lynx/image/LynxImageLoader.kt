package app.lynx.image

import android.content.Context
import android.graphics.drawable.Drawable
import com.bytedance.lynx.tasm.ui.imageloader.InlineImageShadowNode
import com.bytedance.lynx.tasm.ui.imageloader.UIFilterImage
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.shadow.ShadowNode
import com.lynx.tasm.behavior.ui.LynxUI
import platform.bdp.image.loader.lynx.impl.ImageLoader

/**
 * The image loader's side of a card: the behaviors of its image tags, and the delegate that loads
 * their images (it becomes ImageLoader's loader).
 */
object LynxImageLoader {
    /** Redraws a loaded image before it shows. */
    interface ImageLoadCallback : ImageLoader.DrawCallback

    /** Told of the loaded image, or of the failure. */
    interface ImageLoadHandler : ImageLoader.Callback

    interface ImageLoadDelegate {
        fun loadImage2(context: Context, cacheKey: String, src: String, width: Float, height: Float, callback: ImageLoadCallback?, handler: ImageLoadHandler)
    }

    @JvmStatic
    fun imageBehaviorBundle(): ImageBehaviorBundle = ImageBehaviorBundle()

    @JvmStatic
    fun setImageLoadDelegate(delegate: ImageLoadDelegate) {
        ImageLoader.loader = ImageLoader.Loader { context, key, url, width, height, drawCallback, callback ->
            val redraw = drawCallback?.let { draw ->
                object : ImageLoadCallback {
                    override fun drawRawBitmap(drawable: Drawable?): Drawable? = draw.drawRawBitmap(drawable)
                }
            }
            delegate.loadImage2(context, key, url, width, height, redraw, object : ImageLoadHandler {
                override fun onDrawableLoaded(drawable: Drawable?, sourceURL: String?, key: String?) =
                    callback.onDrawableLoaded(drawable, sourceURL, key)

                override fun onImageLoadFail(url: String?, errMsg: String?) = callback.onImageLoadFail(url, errMsg)
            })
        }
    }

    /** The image tags: a filtered image (blur, drop shadow) and an image inside a text. */
    class ImageBehaviorBundle {
        fun create(): List<Behavior> = listOf(
            object : Behavior("filter-image") {
                override fun createUI(context: LynxContext): LynxUI<*> = UIFilterImage(context)
            },
            object : Behavior("inline-image") {
                override fun createShadowNode(): ShadowNode = InlineImageShadowNode()
            })
    }
}
