package app.sandbox.api;

import android.content.DialogInterface;

/**
 * Bridges the date picker's dismissal to its task's callback.
 */
public class DatePickerDismissListener implements DialogInterface.OnDismissListener  {
    public final DatePickerTask task;

    public DatePickerDismissListener(DatePickerTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.callback.onCancel();
    }
}
