/*
 * Converts between dp and px using the display density, which is read once from the
 * ActivityProvider's context and cached in static fields.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.plugin.manager.PluginManager;

public class ScreenUtils {
    /**
     * A value of -1 means not yet read; initScreenMetrics tests only screenWidth to decide whether
     * to read.
     */
    public static int screenWidth = -1;
    public static float density = -1;

    /**
     * dp转换为px
     */
    public static int dpToPx(double dpValue) {
        initScreenMetrics();
        // Example: with density 2.75, 16 dp gives round(44.0) = 44 px.
        return Math.round((float) dpValue * density);
    }

    /**
     * px转换为dp
     */
    public static int pxToDp(int pxValue) {
        initScreenMetrics();
        // Float division, then rounding: with density 3, 100 px gives round(33.33) = 33 dp.
        return Math.round(pxValue / density);
    }

    public static void initScreenMetrics() {
        // Runs the lookup only on first use; later calls return at once.
        if (screenWidth < 0) {
            ActivityProvider activityProvider = PluginManager.getInstance().getService(ActivityProvider.class);
            Context context = activityProvider.getContext();
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = mWindowManager.getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            screenWidth = outSize.x;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
        }
    }

    /** The orientation the activity asks of the screen, an ActivityInfo.SCREEN_ORIENTATION_ value. */
    public static void setRequestedOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
