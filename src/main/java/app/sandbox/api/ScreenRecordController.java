/*
 * Reports to an IPC callback whether screen recording is running, sending "ok" while it is and
 * "fail" otherwise.
 */
package app.sandbox.api;

import android.os.RemoteException;
import android.util.Log;

import app.logging.Logger2;
import app.platform.core.ipc.RecordCallback;

public class ScreenRecordController {

    public void reportRecordState(RecordCallback callback) {
        RecordStatus recordStatus = RecordStatus.instance.get();
        // A missing status object counts as not recording.
        if (recordStatus == null || !recordStatus.isRecording()) {
            try {
                callback.onSuccess("fail");
            } catch (RemoteException e) {
                // A RemoteException from the callback is logged, not rethrown.
                Logger2.log(Log.ERROR, "ScreenRecordControl", e.getStackTrace());
            }
        } else {
            try {
                callback.onSuccess("ok");
            } catch (RemoteException e) {
                Logger2.log(Log.ERROR, "ScreenRecordControl", e.getStackTrace());
            }
        }
    }
}
