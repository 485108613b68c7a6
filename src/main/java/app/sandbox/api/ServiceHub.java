/*
 * A process-wide singleton, created on first use through the Holder class. It answers service
 * queries with fixed defaults and forwards popup and location calls to the services held by its
 * ServiceHelper. getConfig and createDialog return null, isAvailable and isSupported return false,
 * and requestPermission always fails with FEATURE_NOT_SUPPORTED.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import app.lib.base.result.ActivityResultInfo;
import app.lib.core.dialog.HostDialog;

public class ServiceHub implements ServiceApi, ServiceListener {

    @NonNull
    public ServiceHelper helper = new ServiceHelper();

    public static class Holder {
        public static ServiceHub INSTANCE = new ServiceHub();
    }

    public static ServiceHub getInstance() {
        return Holder.INSTANCE;
    }


    public ServiceConfig getConfig() {
        // requireNonNull only checks that helper is set; the result is a fixed null either way.
        Objects.requireNonNull(helper);
        return null;
    }

    public HostDialog createDialog(Context context) {
        Objects.requireNonNull(helper);
        return null;
    }

    /** Sets the hub up for the app's context: the host gives it no location service to start. */
    public void initialize(Context context) {
        Objects.requireNonNull(helper);
    }

    public boolean isAvailable() {
        Objects.requireNonNull(helper);
        return false;
    }

    public boolean isSupported() {
        Objects.requireNonNull(helper);
        return false;
    }

    public void requestPermission(@NotNull String scene, @NotNull List<String> scopes, @NotNull PermissionCallback callback) {
        Objects.requireNonNull(helper);
        // The callback runs before the method returns, with an empty message; scene and scopes are
        // not read.
        callback.onFail(PermissionCallback.FailType.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public void showPopup(Activity activity, HashMap<String, String> params, PopupCallback callback) {
        // Unlike the methods above, this one and those below forward to helper's services, so
        // whatever those services return or throw passes straight through.
        helper.getHostService().showPopup(activity, params, callback);
    }

    @Override
    public ActivityResultInfo onActivityResult(int requestCode, int resultCode, Intent data) {
        return helper.getLocationService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean checkLocation(@NonNull Activity activity, @Nullable Double value, @Nullable Double value2, int keyInt) {
        return helper.getLocationService().checkLocation(activity, value, value2, keyInt);
    }

    @Override
    public long getTimestamp() {
        return helper.getLocationService().getTimestamp();
    }
}
