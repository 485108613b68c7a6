/*
 * Handles the deny button of a permission dialog. It picks deny-always or plain deny and has
 * ApiErrorMapper fill the shared result map from the selected list with that option. It then
 * passes the map to onDenied, clears the list and dismisses the dialog, in that order.
 */
package app.sandbox.api;

import android.app.Dialog;
import android.view.View;

import com.tt.miniapp.view.CheckItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DenyClickListener implements View.OnClickListener {
    public final CheckItemView checkBox;
    public final LinkedHashMap resultMap;
    public final ArrayList selectedItems;
    public final Dialog dialog;
    public final AuthorizeCallback callback;
    public final boolean oneTime;

    public DenyClickListener(PermissionDialogBuilder dialogBuilder, boolean oneTimeKey,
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
        // Deny-always is chosen only when the dialog is not one-time and the box is checked. A
        // one-time dialog always gives plain deny, and because && short-circuits, the checkbox is
        // not even read in that case.
        ApiErrorMapper.fillAuthResults(
                !oneTime && checkBox.isChecked() ? ApiErrorMapper.PermissionOption.OPTION_DENY_ALWAYS : ApiErrorMapper.PermissionOption.OPTION_DENY,
                selectedItems,
                resultMap
        );

        // The callback runs first so it sees the filled map. Clearing the shared list afterwards
        // leaves it empty for whoever holds it next.
        callback.onDenied(resultMap);
        selectedItems.clear();
        dialog.dismiss();
    }
}
