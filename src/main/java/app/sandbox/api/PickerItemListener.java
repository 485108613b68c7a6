/*
 * Relays an entry picked in the single-list picker to the caller, together with its index.
 */
package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.ListPickerDialog;

public class PickerItemListener implements ListPickerDialog.ItemPickedListener {
    public final NormalPickerTask task;

    public PickerItemListener(NormalPickerTask task) {
        this.task = task;
    }

    @Override
    public void onItemPicked(int index, Object item) {
        // The cast assumes string items, as showNormalPicker's List<String> supplies; an item of
        // any other type throws ClassCastException here.
        String value = (String) item;
        task.caller.onItemPicked(index, value);
    }
}
