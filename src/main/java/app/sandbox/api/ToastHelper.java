package app.sandbox.api;

import android.content.Context;
import android.widget.Toast;

/**
 * The host's toast: one at a time, long when asked for more than two seconds; hide takes it away.
 * The mode (icon) is not drawn: the toast shows its title.
 */
public final class ToastHelper {
    private static Toast toast;

    private ToastHelper() {
    }

    public static void show(Context context, String title, long milliseconds, String mode) {
        hide();
        toast = Toast.makeText(context, title, milliseconds > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
