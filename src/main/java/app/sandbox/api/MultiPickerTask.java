/*
 * Creates a multi-column picker over the given nested option list when run, preselects the given
 * per-column indices and shows it. Cancel, dismiss, confirm and wheel events all go to the same
 * listener, each through a small adapter class that holds this task.
 */
package app.sandbox.api;

import android.app.Activity;

import app.sandbox.api.appbrand.widget.picker.view.dialog.MultiPickerDialog;

import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpMultiPickerCallback;

import java.util.List;

public class MultiPickerTask implements Runnable{
    public final Activity activity;
    /**
     * A raw List that is handed to MultiPickerDialog without checks; UiServiceImpl passes a List
     * of List of String.
     */
    public final List mOptionsList;
    public final int[] options;
    public final BdpMultiPickerCallback listener;

    public MultiPickerTask(UiServiceImpl uiService, Activity activity, List mOptionsList,
                           int[] options, BdpMultiPickerCallback listener) {
        this.activity = activity;
        this.mOptionsList = mOptionsList;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void run() {
        MultiPickerDialog onOptionsSelectListener = new MultiPickerDialog(activity, mOptionsList);
        onOptionsSelectListener.setSelectedOptions(options);
        onOptionsSelectListener.show();

        onOptionsSelectListener.setCancelCallback(new MultiPickerCancelListener(this));
        onOptionsSelectListener.setOnDismissListener(new MultiPickerDismissListener(this));

        onOptionsSelectListener.setOnConfirmListener(new MultiPickerConfirmListener(this));
        onOptionsSelectListener.setOnWheelListener(new MultiPickerWheelListener(this));
    }
}
