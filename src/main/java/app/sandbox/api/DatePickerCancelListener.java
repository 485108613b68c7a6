/*
 * Relays the date picker's cancel callback to onCancel of the callback held by the DatePickerTask.
 */
package app.sandbox.api;

public class DatePickerCancelListener implements BasePopup.CancelCallback  {
    public final DatePickerTask task;

    public DatePickerCancelListener(DatePickerTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.callback.onCancel();
    }
}
