/*
 * Relays the single-list picker's cancel callback to onCancel of the task's caller.
 */
package app.sandbox.api;

public class PickerCancelListener implements BasePopup.CancelCallback {
    public final NormalPickerTask task;

    public PickerCancelListener(NormalPickerTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.caller.onCancel();
    }
}
