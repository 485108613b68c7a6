package com.bytedance.bdp.serviceapi.defaults.ui.listener;

/**
 * The answer of a date picker: the year, month and day picked (null for the parts its mode does
 * not show), cancel, or the picker gone.
 */
public interface BdpDatePickerCallback<T> {
    void onDatePicked(T year, T month, T day);

    void onCancel();

    void onDismiss();
}
