package com.bytedance.bdp.serviceapi.defaults.ui.listener;

/**
 * The answer of a multi-column picker: the rows picked, each turn of a column, or cancel.
 */
public interface BdpMultiPickerCallback {
    void onConfirm(int[] selected);

    void onWheeled(int column, int row, Object item);

    void onCancel();
}
