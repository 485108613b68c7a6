package app.sandbox.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.map.callback.ProgressListener;
import app.map.callback.ResultListener;

import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpDatePickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpMultiPickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpNormalPickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpTimePickerCallback;

import java.util.List;

/**
 * The host's UI, which the game SDK hands the runtime: modals, dialogs, pickers, toasts, loading
 * dialogs and action sheets, shown on the given activity.
 */
public interface HostUiService extends BaseListener {
    void showModal(@NonNull Activity activity, @Nullable String source, @Nullable String title, @Nullable String content,
                   boolean cancelable, @Nullable String confirmText, @Nullable String confirmColor,
                   @Nullable String cancelText, @Nullable String cancelColor, @NonNull ResultListener callback);

    /** A modal that asks to confirm, with its cancel button's text and colour before the confirm button's. */
    default void showConfirmDialog(@NonNull Activity activity, @Nullable String source, @Nullable String title,
                                   @Nullable String content, boolean cancelable, @Nullable String cancelText,
                                   @Nullable String cancelColor, @Nullable String confirmText,
                                   @Nullable String confirmColor, @NonNull ResultListener callback) {
        showModal(activity, source, title, content, cancelable, confirmText, confirmColor, cancelText, cancelColor, callback);
    }

    void showDialog(@NonNull Activity activity, @Nullable String source, @Nullable String title, @Nullable String content,
                    boolean cancelable, boolean canceledOnTouchOutside, @Nullable String confirmText,
                    @Nullable String confirmColor, @Nullable String cancelText, @Nullable String cancelColor,
                    @NonNull ResultListener callback);

    /** type is "year", "month" or "day"; months count from 1. */
    void showDatePicker(@NonNull Activity activity, @Nullable String source, String type, int startYear, int startMonth,
                        int startDay, int endYear, int endMonth, int endDay, int currentYear, int currentMonth,
                        int currentDay, @NonNull BdpDatePickerCallback<String> callback);

    void showNormalPicker(@NonNull Activity activity, @Nullable String source, int selected,
                          @NonNull List<String> options, @NonNull BdpNormalPickerCallback<String> callback);

    void showMultiPicker(@NonNull Activity activity, @Nullable String title, @Nullable List<List<String>> columns,
                         @Nullable int[] selected, @NonNull BdpMultiPickerCallback callback);

    void showToast(@NonNull Context context, @Nullable String source, @Nullable String title, long milliseconds,
                   @Nullable String mode);

    Dialog createLoadingDialog(@NonNull Activity activity, String title);

    /** The loading dialog, for the caller to show and dismiss. */
    Dialog showLoading(@NonNull Activity activity, String title);

    boolean updateMultiPickerColumn(int index, List dataList, int position);

    void showTimePicker(@NonNull Activity activity, @Nullable String title, int hour, int minute, int minHour,
                        int minMinute, int maxHour, int maxMinute, @NonNull BdpTimePickerCallback<String> callback);

    /** The listener gets the tapped item's index, or -1 when the sheet is cancelled. */
    void showActionSheet(@NonNull Activity activity, @Nullable String title, @Nullable String[] items,
                         ProgressListener listener);

    void hideToast();
}
