/*
 * Reports the multi-column picker's dismissal to the task listener as onCancel, the same call the
 * cancel callback makes.
 */
package app.sandbox.api;

import android.content.DialogInterface;

public class MultiPickerDismissListener implements DialogInterface.OnDismissListener  {
    public final MultiPickerTask task;

    public MultiPickerDismissListener(MultiPickerTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.listener.onCancel();
    }
}
