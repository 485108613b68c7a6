/*
 * Relays the multi-column picker's confirmed result to the task listener's onConfirm, passing the
 * int array through unchanged.
 */
package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.MultiPickerDialog;

public class MultiPickerConfirmListener implements MultiPickerDialog.ConfirmListener {
    public final MultiPickerTask task;

    public MultiPickerConfirmListener(MultiPickerTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm(int[] result) {
        task.listener.onConfirm(result);
    }
}
