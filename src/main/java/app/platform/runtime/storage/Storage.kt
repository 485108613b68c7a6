package app.platform.runtime.storage

import app.sandbox.api.BaseStorage
import app.sandbox.api.TmaStorage

/**
 * The key-value storage of the mini-app (setStorage and the like).
 */
object Storage {
    private val storage = TmaStorage()

    @JvmStatic
    fun getStorage(): BaseStorage = storage
}
