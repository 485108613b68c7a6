package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.MultiPickerDialog;

/**
 * The host UI's state shared between its calls: the multi picker that shows, whose columns a
 * page may change while it shows.
 */
public final class MultiPickerHolder {
    private static final MultiPickerHolder INSTANCE = new MultiPickerHolder();

    private volatile MultiPickerDialog multiPickerDialog;

    public static MultiPickerHolder getInstance() {
        return INSTANCE;
    }

    public MultiPickerDialog getMultiPickerDialog() {
        return multiPickerDialog;
    }

    public void setMultiPickerDialog(MultiPickerDialog multiPickerDialog) {
        this.multiPickerDialog = multiPickerDialog;
    }
}
