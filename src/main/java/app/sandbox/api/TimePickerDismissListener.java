/*
 * Relays the time picker's dismissal to the task callback's onDismiss, separately from the cancel
 * path.
 */
package app.sandbox.api;

import android.content.DialogInterface;

public class TimePickerDismissListener implements DialogInterface.OnDismissListener {
    public final TimePickerTask task;

    public TimePickerDismissListener(TimePickerTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.callback.onDismiss();
    }
}
