/*
 * Creates a single-list picker over the given options when run. It wires cancel, dismiss and
 * item-picked events to the caller through adapter listeners, preselects the entry at watchCount
 * and shows the picker.
 */
package app.sandbox.api;

import android.app.Activity;

import app.sandbox.api.appbrand.widget.picker.view.dialog.ListPickerDialog;

import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpNormalPickerCallback;

import java.util.List;

public class NormalPickerTask implements Runnable{
    public final Activity activity;
    public final List mOptionsList;
    public final BdpNormalPickerCallback caller;
    /**
     * Index of the initially selected entry; UiServiceImpl passes its watchCount argument here
     * unchanged.
     */
    public final int watchCount;

    public NormalPickerTask(UiServiceImpl uiService, Activity activity, List mOptionsList,
                            BdpNormalPickerCallback caller, int watchCount) {
        this.activity = activity;
        this.mOptionsList = mOptionsList;
        this.caller = caller;
        this.watchCount = watchCount;
    }

    @Override
    public void run() {
        ListPickerDialog onOptionsSelectListener = new ListPickerDialog(
                activity, mOptionsList);
        onOptionsSelectListener.setCancelCallback(new PickerCancelListener(this));

        onOptionsSelectListener.setOnDismissListener(new PickerDismissListener(this));

        onOptionsSelectListener.setOnItemPickedListener(new PickerItemListener(this));
        // The listeners and the initial index are all set before show, so the dialog opens already
        // wired.
        onOptionsSelectListener.setSelectedIndex(watchCount);
        onOptionsSelectListener.show();
    }
}
