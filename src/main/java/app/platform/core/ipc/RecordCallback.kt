package app.platform.core.ipc

import android.os.RemoteException

/**
 * The host process's answer to a question about the screen recording, across processes.
 */
interface RecordCallback {
    @Throws(RemoteException::class)
    fun onSuccess(result: String)
}
