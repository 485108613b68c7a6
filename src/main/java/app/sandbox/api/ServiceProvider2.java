package app.sandbox.api;

import app.sandbox.api.appbrand.widget.picker.view.dialog.MultiPickerDialog;

/**
 * The host UI's state shared between its calls: the multi picker that shows, whose columns a
 * page may change while it shows.
 */
public final class ServiceProvider2 {
    private static final ServiceProvider2 INSTANCE = new ServiceProvider2();

    private volatile MultiPickerDialog multiPickerDialog;

    public static ServiceProvider2 getInstance() {
        return INSTANCE;
    }

    public MultiPickerDialog getMultiPickerDialog() {
        return multiPickerDialog;
    }

    public void setMultiPickerDialog(MultiPickerDialog multiPickerDialog) {
        this.multiPickerDialog = multiPickerDialog;
    }
}
