package base.util.game.button

import android.view.View
import app.sandbox.api.ButtonAnimator
import app.sandbox.api.ClickAnimationListener

/**
 * One interactive button over the game: its view and its style; a tap plays the press and runs
 * the button's click action.
 */
class GameButton(val view: View, val style: GameButtonStyle) {
    private var clickAction: Runnable? = null

    init {
        view.setOnClickListener(ClickAnimationListener({ clickAction?.run() }, ButtonAnimator.create(view)))
    }

    fun setClickAction(action: Runnable) {
        clickAction = action
    }
}
