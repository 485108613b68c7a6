/*
 * Runs the click callback and then starts the given animation set when the view is clicked. The
 * callback may be null and is then skipped, but the animator must be non-null or onClick throws.
 */
package app.sandbox.api;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * 按钮点击后的动画收尾
 */
public final class ClickAnimationListener implements View.OnClickListener {

    public final ButtonAnimator.ClickCallback callback;
    public final AnimatorSet animator;

    public ClickAnimationListener(final ButtonAnimator.ClickCallback callback,
                                  AnimatorSet animator) {
        this.callback = callback;
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {
        if (null != callback) {
            callback.onClicked();
        }
        animator.start();
    }
}
