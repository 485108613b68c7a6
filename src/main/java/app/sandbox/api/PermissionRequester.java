/*
 * Contract for requesting and checking runtime permissions and for showing related rationale,
 * settings and dialog UI. Results come back through the nested callback interfaces instead of
 * return values, except checkPermission and createPermissionDialog.
 */
package app.sandbox.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.base.permission.PermissionState;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public interface PermissionRequester {

    /**
     * scope and permissionStrs may both be null. The outcome arrives through the PickerCallback's
     * confirm, wheel or cancel methods.
     */
    void requestPermissions(@androidx.annotation.NonNull Activity activity, @androidx.annotation.Nullable String scope,
                                           @androidx.annotation.Nullable String[] permissionStrs,
                                           @androidx.annotation.NonNull PermissionRequester.PickerCallback permissionRequestCallback);

    /**
     * The interface does not state when initialize is called relative to the other methods.
     */
    void initialize(Context context);

    PermissionState checkPermission(String permissionStr);

    void showPermissionRationale(Activity context, String scope, PermissionRequester.DismissCallback dismissCallback);

    void onPermissionResult(Activity activity, String scope, boolean isSuccess);

    void release();

    void openSettings(Activity activity, String scope);

    /**
     * May return null, and callers must then proceed without a dialog.
     */
    @androidx.annotation.Nullable
    Dialog createPermissionDialog(@NonNull Activity activity, @NonNull Set<Integer> dryData,
                                  @NonNull LinkedHashMap<Integer, String> permissionStrMap,
                                  @androidx.annotation.NonNull PermissionDialogCallback resultCallBack, @NonNull HashMap<String, String> permissionDesMap);

    /**
     * Called once the rationale shown by showPermissionRationale is dismissed.
     */
    interface DismissCallback {
        void onDismiss();
    }

    /**
     * Inherits onCancel, so every picker callback must handle cancel as well as confirm and wheel
     * changes.
     */
    interface PickerCallback extends CancelCallback {
        void onConfirm(String[] selected, String[] back);

        void onWheeled(int index, int tagId, Object item);
    }

    interface CancelCallback {
        void onCancel();
    }

}
