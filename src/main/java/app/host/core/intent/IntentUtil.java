package app.host.core.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Readies an intent of the runtime's own screens for the context that starts it.
 */
public class IntentUtil {
    /** A context that is no activity starts the screen in a new task. */
    public static void prepare(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
