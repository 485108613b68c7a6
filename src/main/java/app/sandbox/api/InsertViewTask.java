/*
 * Runnable that adds a "camera" native view to the task's view host. It passes the new id, the
 * task's params and the task itself. Any exception is caught and sent back through the task's
 * callback as an insertCamera failure, with the full stack trace as the message.
 */
package app.sandbox.api;

import android.util.Log;

import app.core.host.api.NativeComponentApiHandler;
import app.lib.api.ApiCallResult;

public class InsertViewTask implements Runnable {
    public final InsertCameraTask camera;
    public final int viewId;

    public InsertViewTask(InsertCameraTask camera, int viewId) {
        this.camera = camera;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        try {
            InsertCameraTask.getViewHost(this.camera)
                    .getNativeViewManager()
                    .addView(this.viewId, "camera", InsertCameraTask.getParams(this.camera), this.camera);
        } catch (Exception error) {
            String rawError = Log.getStackTraceString(error);
            NativeComponentApiHandler task = this.camera;
            task.invokeCallback(ApiCallResult.Builder.fail("insertCamera", rawError, 2101).toString());
        }

    }
}
