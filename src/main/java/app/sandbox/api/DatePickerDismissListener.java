package app.sandbox.api;

import android.content.DialogInterface;

/**
 * Forwards the date picker's dismissal to the callback's onDismiss.
 */
public class DatePickerDismissListener implements DialogInterface.OnDismissListener  {
    public final DatePickerTask task;

    public DatePickerDismissListener(DatePickerTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.callback.onDismiss();
    }
}
