package app.util;

import android.content.Context;

/**
 * Conversions between the phone's pixels and density-independent pixels.
 */
public final class UIUtils {
    private UIUtils() {
    }

    /** Example: 63 px at density 2.625 gives 24 dp. */
    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
