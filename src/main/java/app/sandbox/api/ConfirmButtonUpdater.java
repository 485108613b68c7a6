/*
 * Keeps a confirm button enabled only while at least one check item in a shared list is checked.
 * It recounts the whole list on every check change, ignoring which view changed and its new state.
 */
package app.sandbox.api;

import android.widget.TextView;

import com.tt.miniapp.view.CheckItemView;

import java.util.ArrayList;

public class ConfirmButtonUpdater implements CheckItemView.OnCheckedChangeListener {
    public final TextView button;
    public final ArrayList items;

    public ConfirmButtonUpdater(PermissionDialogBuilder context, TextView confirmButton, ArrayList permissionItems) {
        this.button = confirmButton;
        this.items = permissionItems;
    }

    @Override
    public void onCheckedChanged(CheckItemView view, boolean isChecked) {
        int selectedCount = 0;

        // The list is raw, so each item is cast to CheckItemView and null entries are skipped. An
        // empty list gives a count of 0 and disables the button.
        for (Object item : this.items) {
            if (item != null && ((CheckItemView) item).isChecked()) {
                selectedCount++;
            }
        }

        this.button.setEnabled(selectedCount > 0);
    }
}
