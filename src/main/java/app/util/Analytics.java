package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Messages shown to the person using the app.
 */
public final class Analytics {
    private Analytics() {
    }

    public static final class ToastHelper {
        private ToastHelper() {
        }

        /**
         * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
         */
        public static void show(Context context, String text, int duration) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
