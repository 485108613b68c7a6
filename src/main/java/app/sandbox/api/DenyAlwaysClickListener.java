/*
 * Handles a deny-always button. It has ApiErrorMapper fill the shared result map from the selected
 * list with OPTION_DENY_ALWAYS and reports the map through onDenied. It then empties the list and
 * dismisses the dialog. Unlike DenyClickListener it reads no checkbox and has no one-time case.
 */
package app.sandbox.api;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DenyAlwaysClickListener implements View.OnClickListener {
    public final ArrayList selected;
    public final LinkedHashMap results;
    public final AuthorizeCallback callback;
    public final Dialog dialog;

    public DenyAlwaysClickListener(PermissionDialogBuilder owner, ArrayList selected, LinkedHashMap results, AuthorizeCallback callback, Dialog dialog) {
        this.selected = selected;
        this.results = results;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ApiErrorMapper.fillAuthResults(ApiErrorMapper.PermissionOption.OPTION_DENY_ALWAYS, this.selected, this.results);
        // onDenied reads the map before the list is cleared and the dialog closed.
        this.callback.onDenied(this.results);
        this.selected.clear();
        this.dialog.dismiss();
    }
}
