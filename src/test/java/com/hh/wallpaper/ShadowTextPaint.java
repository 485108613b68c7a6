package com.hh.wallpaper;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * The phone's text widths in Robolectric's own font, where measureText gives each character one
 * unit (times the text's scale); Robolectric's Paint leaves getTextWidths at zero.
 */
@Implements(Paint.class)
public class ShadowTextPaint extends ShadowPaint {
    @Implementation
    protected int getTextWidths(String text, float[] widths) {
        for (int i = 0; i < text.length(); i++) {
            widths[i] = measureText(text.substring(i, i + 1));
        }
        return text.length();
    }
}
