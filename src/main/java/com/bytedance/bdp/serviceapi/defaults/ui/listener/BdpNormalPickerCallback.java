package com.bytedance.bdp.serviceapi.defaults.ui.listener;

/**
 * The answer of a one-column picker: the row picked, cancel, or the picker gone.
 */
public interface BdpNormalPickerCallback<T> {
    void onItemPicked(int index, T item);

    void onCancel();

    void onDismiss();
}
