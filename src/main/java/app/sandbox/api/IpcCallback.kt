package app.sandbox.api

import app.miniapp.base.ipc.data.IpcData

/**
 * The answer of a call to another process (HostIpc.callHost: the host's, as LaunchAppStrategy
 * names it): its data, or the call's failure.
 */
abstract class IpcCallback(val processName: String = "hostProcess") {
    abstract fun onCallback(callData: IpcData?)

    abstract fun onFailure()
}
