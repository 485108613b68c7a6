/*
 * Handles the insertCamera API by passing two permission checks before adding a native camera
 * view. act needs a current activity and fails with "activity is null" if there is none. It then
 * asks AuthorizeManager for the camera scope. Once that is granted it asks PermissionsManager for
 * the Android CAMERA permission, and once that is granted it posts an InsertViewTask with a fresh
 * view id to AppRuntime.handler. Each denial reports its own failure through invokeCallback. act
 * returns an empty string on every path, so outcomes arrive only through that callback.
 */
package app.sandbox.api;

import android.app.Activity;
import android.view.View;

import com.tt.miniapp.WebViewManager;

import java.util.HashSet;
import java.util.LinkedHashMap;

import app.core.host.api.NativeComponentApiHandler;
import app.core.host.permission.AuthorizeManager;
import app.core.host.permission.PermissionResultCallback;
import app.core.host.permission.PermissionsManager;
import app.lib.api.ApiCallResult;
import app.lib.runtime.AppRuntime;

public class InsertCameraTask extends NativeComponentApiHandler {
    public InsertCameraTask(WebViewManager.NativeViewHost webViewCallback, String channelId, int requestCode) {
        super(webViewCallback, channelId, requestCode);
    }

    /**
     * Static accessors that let InsertViewTask read the inherited params and viewHost fields.
     */
    public static String getParams(InsertCameraTask task) {
        return task.params;
    }

    public static WebViewManager.NativeViewHost getViewHost(InsertCameraTask task) {
        return task.viewHost;
    }

    @Override
    public String act() {
        Activity activity = AppRuntime.getInst().getCurrentActivity();
        if (activity == null) {
            invokeCallback(ApiCallResult.Builder.fail("insertCamera", "activity is null", 101).toString());
            return "";
        }

        HashSet requiredPermissions = new HashSet<>();
        requiredPermissions.add(AuthorizeManager.Scope.CAMERA);

        // The outcome comes back asynchronously through the AuthorizeCallback below. The empty
        // LinkedHashMap and the trailing null are passed as they are.
        AuthorizeManager.requestPermissions(activity, requiredPermissions, new LinkedHashMap<>(), new AuthorizeCallback() {
            @Override
            public void onDenied(LinkedHashMap<Integer, String> deniedPermissions) {
                InsertCameraTask.this.invokeCallback(ApiCallResult.Builder.fail("insertCamera", "auth deny", 104).toString());
            }

            @Override
            public void onGranted(LinkedHashMap<Integer, String> resultMap) {
                // Consent from AuthorizeManager is followed by a separate Android runtime
                // permission request on the same activity.
                HashSet<String> systemPermissions = new HashSet<>();
                systemPermissions.add("android.permission.CAMERA");
                PermissionsManager.getInstance().requestPermissions(activity, systemPermissions, new PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        // A new unique id is generated for each insertion. The view is added later
                        // by the posted task, not inside this callback.
                        int viewId = View.generateViewId();
                        AppRuntime.handler.post(new InsertViewTask(InsertCameraTask.this, viewId));
                    }

                    @Override
                    public void onDenied(String errorMessage) {
                        InsertCameraTask.this.invokeCallback(ApiCallResult.Builder.fail("insertCamera", "system auth deny", 104).toString());
                    }
                });
            }
        }, null);
        return "";
    }

    @Override
    public String getApiName() {
        return "insertCamera";
    }
}
