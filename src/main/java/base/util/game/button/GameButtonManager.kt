package base.util.game.button

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.platform.runtime.AppContext
import app.sandbox.api.IdGenerator

/**
 * Puts the interactive buttons over the activity the game shows on, each at its style's place,
 * and gives each its id.
 */
class GameButtonManager private constructor(private val activity: Activity) {
    fun addButton(button: GameButton): Int {
        val id = IdGenerator.INSTANCE.nextId()
        val style = button.style
        val params = FrameLayout.LayoutParams(style.width, style.height)
        params.leftMargin = style.left
        params.topMargin = style.top
        activity.findViewById<ViewGroup>(android.R.id.content)?.addView(button.view, params)
        return id
    }

    companion object {
        /** The manager of the activity the mini-game shows on, or null when it shows on none. */
        @JvmStatic
        fun get(): GameButtonManager? = AppContext.getInst().host.currentActivity?.let(::GameButtonManager)
    }
}
