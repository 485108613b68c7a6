package app.game.banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.host.game.banner.BannerInfo
import app.platform.runtime.AppContext
import app.sandbox.api.BannerEventCallback
import base.util.game.button.GameButtonStyle
import org.json.JSONObject

/**
 * The banners over the activity the game shows on: each is a view at its style's place (left,
 * top, width, height in dp), known by its id, that can be shown, hidden, moved and taken away.
 */
class BannerManager private constructor(private val activity: Activity) : BannerInfo {
    private val banners = HashMap<Int, View>()

    override fun getId(): Int = ++lastId

    override fun addBanner(id: Int, view: View, style: JSONObject?) {
        banners[id] = view
        activity.findViewById<ViewGroup>(android.R.id.content)?.addView(view, layoutParams(style))
    }

    fun setVisible(id: Int, visible: Boolean): Boolean {
        val view = banners[id] ?: return false
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return true
    }

    /** Moves the banner to its new style; its new size in dp goes to the listener as "resize" once laid out. */
    fun update(id: Int, style: JSONObject?, listener: BannerEventCallback): Boolean {
        val view = banners[id] ?: return false
        view.layoutParams = layoutParams(style)
        view.post {
            val density = activity.resources.displayMetrics.density
            listener.onEvent(id, "resize", JSONObject().put("width", Math.round(view.width / density)).put("height", Math.round(view.height / density)))
        }
        return true
    }

    fun destroy(id: Int): Boolean {
        val view = banners.remove(id) ?: return false
        (view.parent as? ViewGroup)?.removeView(view)
        return true
    }

    private fun layoutParams(style: JSONObject?): FrameLayout.LayoutParams {
        val place = GameButtonStyle.parse(null, activity, null, style)
        val params = FrameLayout.LayoutParams(place.width, place.height)
        params.leftMargin = place.left
        params.topMargin = place.top
        return params
    }

    companion object {
        private var lastId = 0
        private var instance: BannerManager? = null

        /** The banners of the activity the game shows on, or null when it shows on none. */
        @JvmStatic
        fun getInstance(): BannerManager? {
            val activity = AppContext.getInst().host.currentActivity ?: return null
            return instance?.takeIf { it.activity === activity } ?: BannerManager(activity).also { instance = it }
        }
    }
}
