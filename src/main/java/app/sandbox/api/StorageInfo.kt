package app.sandbox.api

/**
 * What a storage holds: its used and total size (in KB) and its keys.
 */
class StorageInfo(success: Boolean, @JvmField val currentSize: Long, @JvmField val limitSize: Long,
                  @JvmField val keys: List<String>) : ResultHolder(success)
