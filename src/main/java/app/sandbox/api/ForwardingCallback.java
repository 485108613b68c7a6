/*
 * Relays IPC success and failure messages to whatever callback the CallbackHolder currently holds.
 * When it holds none, the message is dropped without error.
 */
package app.sandbox.api;

import android.os.RemoteException;

import app.host.base.ipc.IpcCallback;

public class ForwardingCallback extends IpcCallback.CallbackStub {

    public final CallbackHolder holder;

    public ForwardingCallback(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFail(String msg) throws RemoteException {
        // The callback is fetched again for the call, so the null check and the call read the
        // holder separately.
        if (CallbackHolder.getCallback(this.holder) != null) {
            CallbackHolder.getCallback(this.holder).onFail(msg);
        }
    }

    @Override
    public void onSuccess(String msg) throws RemoteException {
        if (CallbackHolder.getCallback(this.holder) != null) {
            CallbackHolder.getCallback(this.holder).onSuccess(msg);
        }
    }
}
