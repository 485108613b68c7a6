package app.host.base.ipc;

import android.os.RemoteException;

/**
 * The answer to a call made to the host process: a failure with its message, or a success with
 * its data.
 */
public interface IpcCallback {
    void onFail(String msg) throws RemoteException;

    void onSuccess(String msg) throws RemoteException;

    /**
     * The side that receives the host's answer.
     */
    abstract class CallbackStub implements IpcCallback {
    }
}
