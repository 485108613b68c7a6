package app.util;

import android.content.Context;

/**
 * Sizes of the phone's system bars.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The height in pixels of the dimension resource resId (the navigation bar's), 0 without one. */
    public static int getNavigationBarHeightPx(Context context, int resId) {
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
