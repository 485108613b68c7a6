package app.platform.runtime.storage

import app.sandbox.api.BaseStorage
import app.sandbox.api.TmaInternalStorage

/**
 * The internal key-value storage of the mini-app (operateInternalStorageSync).
 */
object InternalStorageHelper {
    private val storage = TmaInternalStorage()

    @JvmStatic
    fun getStorage(): BaseStorage = storage
}
