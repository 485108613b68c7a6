/*
 * Relays a picked day from a day-granularity date picker to the task's callback as year, month and
 * day strings, with all three filled.
 */
package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.DatePickerDialog;

public class DayPickListener implements DatePickerDialog.DayListener {
    public final DatePickerTask task;

    public DayPickListener(DatePickerTask task) {
        this.task = task;
    }

    @Override
    public void onDaySelected(String year, String month, String day) {
        task.callback.onDatePicked(year, month, day);
    }
}
