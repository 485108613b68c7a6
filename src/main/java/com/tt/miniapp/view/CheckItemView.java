package com.tt.miniapp.view;

import android.content.Context;
import android.widget.CheckBox;

/**
 * An item of the permission dialog that a tap checks or unchecks.
 */
public class CheckItemView extends CheckBox {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckItemView view, boolean isChecked);
    }

    public CheckItemView(Context context) {
        super(context);
        // A view that something listens to, so a tap reaches it (CompoundButton.performClick toggles it).
        setOnClickListener(view -> { });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
