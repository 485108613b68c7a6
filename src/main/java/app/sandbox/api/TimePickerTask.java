/*
 * Creates a time picker when run and sets the initial hour and minute and the allowed range from
 * the minimum to the maximum time. It wires cancel, dismiss and selection to the callback through
 * adapter listeners, and then shows the picker.
 */
package app.sandbox.api;

import android.app.Activity;

import app.sandbox.api.appbrand.widget.picker.view.dialog.TimePickerDialog;

import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpTimePickerCallback;

public class TimePickerTask implements Runnable{
    public final Activity activity;
    public final int mHour;
    public final int mMinute;
    public final int minHour;
    public final int maxHour;
    public final int minMinute;
    public final int maxMinute;
    public final BdpTimePickerCallback callback;

    /**
     * The arguments come in this order: current hour and minute, then minimum hour and minute,
     * then maximum hour and minute. The fields group them differently, so reorder with care.
     */
    public TimePickerTask(UiServiceImpl uiService, Activity activity, int mHour, int mMinute,
                          int minHour, int minMinute, int maxHour, int maxMinute,
                          BdpTimePickerCallback callback) {
        this.activity = activity;
        this.mHour = mHour;
        this.mMinute = mMinute;
        this.minHour = minHour;
        this.minMinute = minMinute;
        this.maxHour = maxHour;
        this.maxMinute = maxMinute;
        this.callback = callback;
    }

    @Override
    public void run() {
        TimePickerDialog picker = new TimePickerDialog(activity, 3);
        picker.setSelectedTime(mHour, mMinute);
        picker.setTimeRangeStart(minHour, minMinute);
        picker.setTimeRangeEnd(maxHour, maxMinute);

        picker.setCancelCallback(new TimePickerCancelListener(this));
        picker.setOnDismissListener(new TimePickerDismissListener(this));

        picker.setOnTimeSelectedListener(new TimePickerChangeListener(this));
        picker.show();
    }
}
