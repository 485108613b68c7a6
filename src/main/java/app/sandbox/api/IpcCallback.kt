package app.sandbox.api

import app.miniapp.base.ipc.data.IpcData

/**
 * The answer of a call to the host process (HostIpc.callHost): its data, or the call's failure.
 */
interface IpcCallback {
    fun onCallback(callData: IpcData?)

    fun onFailure()
}
