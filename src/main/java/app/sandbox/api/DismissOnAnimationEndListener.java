/*
 * Animator listener that dismisses its dialog once the animation finishes, so an exit animation
 * plays out before the dialog goes.
 */
package app.sandbox.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;

/**
 * 动画结束时关闭对话框
 */
public final class DismissOnAnimationEndListener extends AnimatorListenerAdapter {
    public final Dialog dialog;

    public DismissOnAnimationEndListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.dialog.dismiss();
    }
}
