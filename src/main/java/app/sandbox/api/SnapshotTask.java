/*
 * Captures the current activity's root view as a bitmap, saves it to a file and reports the file
 * path to the callback.
 */
package app.sandbox.api;

import com.tt.miniapphost.MiniappHostBase;

import java.io.File;

import app.core.host.AppRuntime;
import app.core.host.Logger2;
import app.core.host.ipc.data.ResultData;
import app.core.util.capture.SnapshotUtils;

public final class SnapshotTask implements Cleanup {
    public final ResultCallback capture;

    public SnapshotTask(ResultCallback capture) {
        this.capture = capture;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        MiniappHostBase activity = AppRuntime.getInstance().getCurrentActivity();
        File snapshot = SnapshotUtils.saveToFile(activity, SnapshotUtils.captureBitmap(SnapshotUtils.getRootView(activity)));
        ResultData bundle = null;
        // When saveToFile returns null, the callback gets null data; in both cases the second
        // argument is true.
        if (snapshot != null) {
            ResultData.Builder builder = new ResultData.Builder();
            builder.put("snapshot", snapshot.getAbsolutePath());
            bundle = builder.build();
        }
        capture.onResult(bundle, true);
        // Logs the elapsed time in milliseconds after the callback returns.
        Logger2.log("InnerMiniAppProcessCallHandler", "getSnapShot duration:", System.currentTimeMillis() - startTime);
    }
}
