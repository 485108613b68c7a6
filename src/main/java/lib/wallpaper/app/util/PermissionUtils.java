/*
 * Checks and requests the overlay permission. Below Android 6 (M), Settings.canDrawOverlays does
 * not exist, so the permission counts as granted there.
 */
package lib.wallpaper.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The overlay ("悬浮窗") permission, which the system's settings screen grants. */
public class PermissionUtils {
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity, int requestCode) {
        // Opens the system screen for this package; when the user returns, the result comes to the
        // activity's onActivityResult with requestCode.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }
}
