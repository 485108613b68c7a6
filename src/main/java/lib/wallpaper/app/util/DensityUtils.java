/*
 * Scales dp by the display density and rounds: 10 dp at density 2.75 gives 28 px.
 */
package lib.wallpaper.app.util;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
