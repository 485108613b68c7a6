// Stand-in for the Lynx engine (a host that is not rebuilt): a style's color as an ARGB int.
package com.lynx.tasm.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int b(String color) {
        return Color.parseColor(color);
    }
}
