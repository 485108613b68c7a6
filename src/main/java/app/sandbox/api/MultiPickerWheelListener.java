/*
 * Relays each wheel event from the multi-column picker to the task listener's onWheeled, passing
 * its two ints and object unchanged.
 */
package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.MultiPickerDialog;

public class MultiPickerWheelListener implements MultiPickerDialog.WheelListener {
    public final MultiPickerTask task;

    public MultiPickerWheelListener(MultiPickerTask task) {
        this.task = task;
    }

    @Override
    public void onWheeled(int i, int i2, Object o) {
        task.listener.onWheeled(i, i2, o);
    }
}
