/*
 * Relays a picked year from a year-granularity date picker to the task's callback, with null for
 * the month and day.
 */
package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.DatePickerDialog;

public class YearPickListener implements DatePickerDialog.YearListener {
    public final DatePickerTask task;

    public YearPickListener(DatePickerTask task) {
        this.task = task;
    }

    @Override
    public void onYearSelected(String year) {
        task.callback.onDatePicked(year, null, null);
    }
}
