/*
 * Relays the time picker's cancel callback to onCancel of the callback held by TimePickerTask.
 */
package app.sandbox.api;

public class TimePickerCancelListener implements BasePopup.CancelCallback {
    public final TimePickerTask task;

    public TimePickerCancelListener(TimePickerTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.callback.onCancel();
    }
}
