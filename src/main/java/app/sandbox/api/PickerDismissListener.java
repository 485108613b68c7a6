/*
 * Relays the single-list picker's dismissal to the caller's onDismiss, a separate call from
 * onCancel.
 */
package app.sandbox.api;

import android.content.DialogInterface;

public class PickerDismissListener implements DialogInterface.OnDismissListener {
    public final NormalPickerTask task;

    public PickerDismissListener(NormalPickerTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.caller.onDismiss();
    }
}
