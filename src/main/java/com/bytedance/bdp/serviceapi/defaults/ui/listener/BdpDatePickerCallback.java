package com.bytedance.bdp.serviceapi.defaults.ui.listener;

/**
 * The answer of a date picker: the year, month and day picked (null for the parts its mode does
 * not show), or cancel.
 */
public interface BdpDatePickerCallback<T> {
    void onDatePicked(T year, T month, T day);

    void onCancel();
}
