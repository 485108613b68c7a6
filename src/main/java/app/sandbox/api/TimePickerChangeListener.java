/*
 * Relays the hour and minute strings chosen in the time picker to the task callback's
 * onTimePicked, in that order.
 */
package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.TimePickerDialog;

public class TimePickerChangeListener implements TimePickerDialog.TimeSelectedListener {
    public final TimePickerTask task;

    public TimePickerChangeListener(TimePickerTask task) {
        this.task = task;
    }

    @Override
    public void onTimeSelected(String hour, String minute) {
        task.callback.onTimePicked(hour, minute);
    }
}
