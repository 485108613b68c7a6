/*
 * Maps animation progress through a cubic Bézier curve with fixed endpoints (0,0) and (1,1) and
 * control points (x1,y1) and (x2,y2). getInterpolation solves for the curve parameter t whose x
 * equals the input, then returns the curve's y at that t. Both coordinates come from sampleBezier.
 */
package app.sandbox.api;

import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    @Override
    public float getInterpolation(float input) {
        float x;
        // Inputs at or outside the 0..1 range are clamped, so the result there is exactly 0 or 1.
        if (input <= 0f) {
            x = 0f;
        } else if (input >= 1f) {
            x = 1f;
        } else {
            float lowerBound = 0f;
            float upperBound = 1f;
            float guessX = input;
            float currentX = 0f;
            int iterations = 0;
            final int maxIterations = 8;
            final float epsilon = 0.0001f;

            boolean foundSolution = false;

            // Newton's method with a forward-difference slope, at most 8 steps. It stops early
            // when x is within epsilon of the input or the slope is nearly flat. It also narrows
            // lowerBound and upperBound for the bisection below.
            while (iterations < maxIterations) {
                currentX = sampleX(guessX);
                double derivative = (sampleX(guessX + epsilon) - currentX) / epsilon;
                float error = currentX - input;

                if (Math.abs(error) < epsilon) {
                    foundSolution = true;
                    break;
                }
                if (Math.abs(derivative) < epsilon) {
                    break;
                }
                if (currentX < input) {
                    lowerBound = guessX;
                } else {
                    upperBound = guessX;
                }
                guessX = (float) (guessX - (error / derivative));

                iterations++;
            }
            // Bisection fallback: moves the guess halfway toward upperBound or lowerBound,
            // depending on which side currentX lies, for at most 8 steps. The last guess is used
            // even if it is still outside epsilon.
            if (!foundSolution) {
                iterations = 0;
                while (Math.abs(currentX - input) > epsilon && iterations < maxIterations) {
                    if (currentX < input) {
                        lowerBound = guessX;
                        guessX = (guessX + upperBound) / 2.0f;
                    } else {
                        upperBound = guessX;
                        guessX = (guessX + lowerBound) / 2.0f;
                    }
                    currentX = sampleX(guessX);
                    iterations++;
                }
            }
            x = guessX;
        }
        return sampleBezier(x, y1, y2);
    }

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public final float sampleX(float t) {
        return sampleBezier(t, x1, x2);
    }

    /**
     * Evaluates one coordinate with de Casteljau's algorithm, using endpoints 0 and 1. Example
     * with p1=0.25, p2=0.75, t=0.5: q = 0.125, 0.5, 0.875; r = 0.3125, 0.6875; result 0.5.
     */
    public final float sampleBezier(float t, float p1, float p2) {
        if (t == 0f || t == 1f) {
            return t;
        }
        float q1 = lerp(0f, p1, t);
        float q2 = lerp(p1, p2, t);
        float q3 = lerp(p2, 1f, t);
        float r1 = lerp(q1, q2, t);
        float r2 = lerp(q2, q3, t);
        return lerp(r1, r2, t);
    }

    public final float lerp(float start, float end, float t) {
        return start + (end - start) * t;
    }
}
