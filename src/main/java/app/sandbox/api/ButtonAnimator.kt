package app.sandbox.api

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * The press of an interactive button: it shrinks a little and comes back.
 */
object ButtonAnimator {
    fun interface ClickCallback {
        fun onClicked()
    }

    @JvmStatic
    fun create(view: View): AnimatorSet = AnimatorSet().apply {
        play(ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 1f)))
        duration = 150
    }
}
