package app.base.ipc

import android.os.Bundle

/**
 * The answer of the host's side to a call of the mini-app's side, as a bundle of values.
 */
class IpcResult(private val data: Bundle) {
    fun getInt(key: String): Int = data.getInt(key)

    fun getString(key: String): String? = data.getString(key)
}
