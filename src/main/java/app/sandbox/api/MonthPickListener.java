/*
 * Relays a picked month from a month-granularity date picker to the task's callback, passing null
 * for the day.
 */
package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.DatePickerDialog;

public class MonthPickListener implements DatePickerDialog.MonthListener {
    public final DatePickerTask task;

    public MonthPickListener(DatePickerTask task) {
        this.task = task;
    }

    @Override
    public void onMonthSelected(String year, String month) {
        task.callback.onDatePicked(year, month, null);
    }
}
