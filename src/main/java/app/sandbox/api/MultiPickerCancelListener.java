/*
 * Relays the multi-column picker's cancel callback to onCancel of the listener held by
 * MultiPickerTask.
 */
package app.sandbox.api;

public class MultiPickerCancelListener implements BasePopup.CancelCallback {
    public final MultiPickerTask task;

    public MultiPickerCancelListener(MultiPickerTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.listener.onCancel();
    }
}
