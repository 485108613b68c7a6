/*
 * Forwarding implementation of PermissionRequester that hands each call to a delegate held by
 * ForwardingHandler. createDelegate supplies a new DefaultPermissionRequester, and each method
 * first checks hasDelegate and then casts the inherited delegate field to PermissionRequester.
 * With no delegate, the void methods do nothing, and checkPermission and createPermissionDialog
 * return null, so callers must allow for null from those two.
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

public class PermissionProxy extends ForwardingHandler implements PermissionRequester {

    @Override
    public Object createDelegate() {
        return new DefaultPermissionRequester();
    }

    @Override
    public void requestPermissions(@androidx.annotation.NonNull Activity activity, @Nullable String permission, @Nullable String[] permissionsStr, @androidx.annotation.NonNull PickerCallback callback) {
        // Without a delegate the callback is never invoked, so a caller waiting on it gets no
        // confirm or cancel.
        if (hasDelegate()) {
            ((PermissionRequester) delegate).requestPermissions(activity, permission, permissionsStr, callback);
        }
    }

    @Override
    public void initialize(Context context) {
        if (hasDelegate()) {
            ((PermissionRequester) delegate).initialize(context);
        }
    }

    @Override
    public PermissionState checkPermission(String permission) {
        // A null result here means no delegate was available, not a denied state.
        if (hasDelegate()) {
            return ((PermissionRequester) delegate).checkPermission(permission);
        }
        return null;
    }

    @Override
    public void showPermissionRationale(Activity activity, String permission, DismissCallback callback) {
        if (hasDelegate()) {
            ((PermissionRequester) delegate).showPermissionRationale(activity, permission, callback);
        }
    }

    @Override
    public void onPermissionResult(Activity activity, String permissionStr, boolean isAllow) {
        // The result is only forwarded, and this class keeps no record of granted scopes.
        if (hasDelegate()) {
            ((PermissionRequester) delegate).onPermissionResult(activity, permissionStr, isAllow);
        }
    }

    @Override
    public void release() {
        // Forwards release to the delegate without clearing the delegate reference itself.
        if (hasDelegate()) {
            ((PermissionRequester) delegate).release();
        }
    }

    @Override
    public void openSettings(Activity activity, String permissionStr) {
        if (hasDelegate()) {
            ((PermissionRequester) delegate).openSettings(activity, permissionStr);
        }
    }

    @Nullable
    @Override
    public Dialog createPermissionDialog(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull Set<Integer> dryData, @androidx.annotation.NonNull LinkedHashMap<Integer, String> permissionStrMap, @androidx.annotation.NonNull PermissionDialogCallback resultCallBack, @androidx.annotation.NonNull HashMap<String, String> permissionDesMap) {
        // Passes all five arguments unchanged, and null means either no delegate or a delegate
        // that made no dialog.
        if (hasDelegate()) {
            return ((PermissionRequester) delegate).createPermissionDialog(activity, dryData, permissionStrMap, resultCallBack, permissionDesMap);
        }
        return null;
    }

}
