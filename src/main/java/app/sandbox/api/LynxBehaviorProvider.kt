/*
 * Builds the Lynx behaviors that map template tags to native UI classes and connects Lynx image
 * loading to the plugin image service. createBehaviors returns four tag behaviors plus the image
 * bundle from LynxImageLoader. It also installs ImageLoader as the global image delegate, so every
 * call sets that delegate again. Each nested Behavior subclass creates one UI type for its tag,
 * and TextBehavior also supplies the shadow node used for text layout.
 */
package app.sandbox.api

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.image.request.ImageRequest
import app.lynx.image.LynxImageLoader
import app.plugin.manager.PluginManager
import com.bytedance.ies.xelement.LynxScrollView
import com.bytedance.ies.xelement.overlay.LynxOverlayViewProxy
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.shadow.ShadowNode
import com.lynx.tasm.behavior.shadow.text.TextShadowNode
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.ui.text.UIText
import com.lynx.tasm.behavior.ui.view.UIView

class LynxBehaviorProvider {
    /**
     * Each call builds a fresh list, with the four tag behaviors placed ahead of the image
     * bundle's behaviors.
     */
    fun createBehaviors(): List<Behavior> {
        val behaviors = mutableListOf<Behavior>()

        behaviors.add(ViewBehavior("view"))
        behaviors.add(ScrollViewBehavior("scroll-view"))
        behaviors.add(OverlayBehavior("overlay"))
        behaviors.add(TextBehavior("text"))

        behaviors.addAll(LynxImageLoader.imageBehaviorBundle().create())
        LynxImageLoader.setImageLoadDelegate(ImageLoader)
        return behaviors
    }

    object ImageLoader : LynxImageLoader.ImageLoadDelegate {
        /**
         * Builds an ImageRequest for src, sized to width and height truncated to whole pixels
         * (120.9 becomes 120) in ARGB_8888, and hands it to ImageService; if the plugin manager
         * has no such service, the safe call skips the load.
         */
        override fun loadImage2(
            context: Context,
            cacheKey: String,
            src: String,
            width: Float,
            height: Float,
            callback: LynxImageLoader.ImageLoadCallback?,
            handler: LynxImageLoader.ImageLoadHandler
        ) {
            val request = ImageRequest(src)
            request.resize(width.toInt(), height.toInt())
            request.setConfig(Bitmap.Config.ARGB_8888)
            val imageView = ImageView(context)
            PluginManager.getInstance().getService(ImageService::class.java)
                ?.loadImage(context, request)
        }
    }

    class ViewBehavior(tag: String) : Behavior(tag) {
        override fun createUI(context: LynxContext?): LynxUI<*> {
            return UIView(context)
        }
    }

    class ScrollViewBehavior(tag: String) : Behavior(tag) {
        override fun createUI(context: LynxContext): LynxUI<*> {
            return LynxScrollView(context)
        }
    }

    class OverlayBehavior(tag: String) : Behavior(tag) {
        override fun createUI(context: LynxContext): LynxUI<*> {
            return LynxOverlayViewProxy(context) as LynxUI<*>
        }
    }

    class TextBehavior(tag: String) : Behavior(tag) {
        override fun createUI(context: LynxContext?): LynxUI<*> {
            return UIText(context)
        }

        /**
         * Text is the only tag here that overrides the shadow node, returning a TextShadowNode for
         * its layout.
         */
        override fun createShadowNode(): ShadowNode {
            return TextShadowNode()
        }
    }
}
