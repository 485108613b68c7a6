/*
 * Implements the host UI service by turning each show request into a Runnable task object that
 * carries the arguments; the dialog itself is built only when that task runs. Modal, dialog, date,
 * list, multi-column and time pickers, action sheets, and toast show and hide are all posted to
 * the ApiAsyncService fetched from PluginManager. These methods therefore return before anything
 * is displayed, and results arrive later through the callbacks. Loading dialogs and multi picker
 * column updates are the exceptions: they run directly on the calling thread and return a value.
 */
package app.sandbox.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sandbox.api.appbrand.widget.picker.view.dialog.MultiPickerDialog;
import app.map.callback.ProgressListener;
import app.map.callback.ResultListener;
import app.plugin.manager.PluginManager;

import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpDatePickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpMultiPickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpNormalPickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpTimePickerCallback;

import java.util.List;

public class UiServiceImpl implements HostUiService {
    /**
     * showModal shares DialogShowTask with showDialog but always passes false for
     * canceledOnTouchOutside.
     */
    @Override
    public void showModal(@NonNull Activity activity, @Nullable String source, @Nullable String title,
                          @Nullable String content, boolean cancelable, @Nullable String confirmText,
                          @Nullable String confirmColor, @Nullable String cancelText, @Nullable String cancelColor,
                          @NonNull ResultListener callback) {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(
                new DialogShowTask(this, activity, title, content, cancelable, false, confirmText, cancelText, callback));
    }

    @Override
    public void showDialog(@NonNull Activity activity, @Nullable String source, @Nullable String title,
                           @Nullable String content, boolean cancelable, boolean canceledOnTouchOutside,
                           @Nullable String confirmText, @Nullable String confirmColor,
                           @Nullable String cancelText, @Nullable String cancelColor, @NonNull ResultListener callback) {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(
                new DialogShowTask(this, activity, title, content, cancelable, canceledOnTouchOutside, confirmText, cancelText, callback));
    }

    /**
     * The date picker task takes its ints grouped by component: start, end and current year, then
     * month, then day. This method takes them in start, end, current order, so the call below
     * reorders them.
     */
    @Override
    public void showDatePicker(@NonNull Activity activity, @Nullable String source, String type,
                               int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay,
                               int currentYear, int currentMonth, int currentDay,
                               @NonNull BdpDatePickerCallback<String> callback) {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(
                new DatePickerTask(this, type, activity, startYear, endYear, currentYear, startMonth, endMonth,
                        currentMonth, startDay, endDay, currentDay, callback));
    }

    /**
     * watchCount becomes the initially selected index of the list picker.
     */
    @Override
    public void showNormalPicker(@NonNull Activity activity, @Nullable String source, int watchCount,
                                 @NonNull List<String> mOptionsList, @NonNull BdpNormalPickerCallback<String> caller) {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(
                new NormalPickerTask(this, activity, mOptionsList, caller, watchCount));
    }

    /**
     * mOptionsList and options are marked nullable, but they are passed on to the multi picker
     * task and its dialog as they are.
     */
    @Override
    public void showMultiPicker(@NonNull Activity activity, @Nullable String title,
                                @Nullable List<List<String>> mOptionsList, @Nullable int[] options,
                                @NonNull BdpMultiPickerCallback listener) {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(
                new MultiPickerTask(this, activity, mOptionsList, options, listener));
    }

    /**
     * Both toast calls go through the same ApiAsyncService post as the dialog tasks, wrapped in
     * anonymous Runnables that call ToastHelper.
     */
    @Override
    public void showToast(@NonNull Context context, @Nullable String source, @Nullable String title,
                          long milliseconds, @Nullable String mode) {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.show(context, title, milliseconds, mode);
            }
        });
    }

    /**
     * Returns a new ProgressDialog for the activity and title on the caller's thread; nothing here
     * shows it.
     */
    @Override
    public Dialog createLoadingDialog(@NonNull Activity activity, String title) {
        return new ProgressDialog(activity, title);
    }

    /**
     * showLoading only delegates to createLoadingDialog and returns its dialog; whether that
     * dialog is visible depends on ProgressDialog itself.
     */
    @Override
    public Dialog showLoading(@NonNull Activity activity, String title) {
        return createLoadingDialog(activity, title);
    }

    @Override
    public boolean updateMultiPickerColumn(int index, List dataList, int position) {
        // This runs synchronously. It returns false when MultiPickerHolder holds no multi picker
        // dialog, so the column is not updated.
        MultiPickerDialog dialog = MultiPickerHolder.getInstance().getMultiPickerDialog();
        // The dialog comes from the MultiPickerHolder singleton, so only the picker it currently
        // holds is updated; index, dataList and position are passed to updateColumn unchanged.
        if(dialog != null) {
            dialog.updateColumn(index, dataList, position);
            return true;
        }else{
            return false;
        }
    }

    /**
     * hour and minute are the initial selection; the minimum and maximum pairs bound the
     * selectable range.
     */
    @Override
    public void showTimePicker(@NonNull Activity activity, @Nullable String title, int hour, int minute,
                               int minHour, int minMinute, int maxHour, int maxMinute,
                               @NonNull BdpTimePickerCallback<String> caller) {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(
                new TimePickerTask(this, activity, hour, minute, minHour, minMinute, maxHour, maxMinute, caller));
    }

    /**
     * A null itemsList reaches ActionSheetTask, which then returns without showing anything or
     * calling the listener.
     */
    @Override
    public void showActionSheet(@NonNull Activity activity, @Nullable String title, @Nullable String[] itemsList, ProgressListener listener) {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(
                new ActionSheetTask(this, activity, itemsList, listener));
    }

    @Override
    public void hideToast() {
        PluginManager.getInstance().getService(ApiAsyncService.class).post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.hide();
            }
        });
    }
}
