/*
 * Dismisses the given PopupDialog once an animation finishes, so the dialog is removed only after
 * the animation this listener is attached to ends.
 */
package app.sandbox.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class DismissOnAnimationEnd extends AnimatorListenerAdapter {
    public final PopupDialog dialog;

    public DismissOnAnimationEnd(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dialog.dismiss();
    }
}
