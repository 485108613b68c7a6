/*
 * Handles the allow button of a permission dialog. On click it chooses allow or allow-always and
 * has ApiErrorMapper fill the shared result map from the selected list with that option. It then
 * passes the map to the callback's onGranted, empties the selected list and dismisses the dialog.
 * The list, map and dialog come from the constructor, so the caller sees the filled map and the
 * emptied list.
 */
package app.sandbox.api;

import android.app.Dialog;
import android.view.View;

import com.tt.miniapp.view.CheckItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AllowClickListener implements View.OnClickListener {
    public final CheckItemView checkBox;
    public final LinkedHashMap resultMap;
    public final ArrayList selectedItems;
    public final Dialog dialog;
    public final AuthorizeCallback callback;
    public final boolean oneTime;

    public AllowClickListener(PermissionDialogBuilder dialogBuilder, boolean oneTimeKey,
                              CheckItemView checkBoxView,
                              ArrayList resultEntities,
                              LinkedHashMap<Integer, String> resultMappingMap,
                              AuthorizeCallback resultCallback,
                              Dialog resultDialog) {
        this.oneTime = oneTimeKey;
        this.checkBox = checkBoxView;
        this.selectedItems = resultEntities;
        this.resultMap = resultMappingMap;
        this.callback = resultCallback;
        this.dialog = resultDialog;
    }

    @Override
    public void onClick(View view) {
        ApiErrorMapper.PermissionOption permissionAction;
        // Plain allow results only when the dialog is not one-time and the box is unchecked. Both
        // a one-time dialog and a checked box give allow-always.
        if (!oneTime && !checkBox.isChecked()) {
            permissionAction = ApiErrorMapper.PermissionOption.OPTION_ALLOW;
        } else {
            permissionAction = ApiErrorMapper.PermissionOption.OPTION_ALLOW_ALWAYS;
        }

        ApiErrorMapper.fillAuthResults(permissionAction, selectedItems, resultMap);

        // The callback reads the map before the list is cleared and the dialog dismissed, so it
        // gets the full result.
        callback.onGranted(resultMap);
        selectedItems.clear();
        dialog.dismiss();
    }
}
