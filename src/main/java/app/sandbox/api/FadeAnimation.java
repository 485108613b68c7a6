/*
 * Animation that moves a view's alpha in a straight line by storing the start value and the
 * difference to the end. Going from 1 to 0 gives alphaDelta -1, so at interpolatedTime 0.25 the
 * alpha is 0.75.
 */
package app.sandbox.api;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FadeAnimation extends Animation {
    public final View target;
    public final float fromAlpha;
    public final float alphaDelta;

    public FadeAnimation(View view, float startAlpha, float endAlpha) {
        this.target = view;
        this.fromAlpha = startAlpha;
        this.alphaDelta = endAlpha - startAlpha;
    }

    @Override
    public void applyTransformation(float interpolatedTime,
                                    Transformation transformation) {
        float alpha = this.fromAlpha + this.alphaDelta * interpolatedTime;
        this.target.setAlpha(alpha);
    }

    @Override
    public boolean willChangeBounds() {
        // Only alpha is changed, so the framework is told that layout bounds are unaffected.
        return false;
    }
}
