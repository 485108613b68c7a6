package app.sandbox.api;

import app.host.base.ipc.IpcCallback;

/**
 * Holds the caller's callback of a call to the host process (none: the answer is dropped).
 */
public class CallbackHolder {
    private final IpcCallback callback;

    public CallbackHolder(IpcCallback callback) {
        this.callback = callback;
    }

    public static IpcCallback getCallback(CallbackHolder holder) {
        return holder.callback;
    }
}
