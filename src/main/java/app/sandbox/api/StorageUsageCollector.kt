/*
 * Size collector rooted at CacheManager's root directory. Reading cacheSize also clears caches: of
 * the caches at level 6 or lower, it locks each one and removes the items whose type is not
 * normal, summing their sizes.
 */
package app.sandbox.api

import android.app.Application
import app.foundation.util.AppRuntime

class StorageUsageCollector : SizeCollectorBase() {
    override val isEnabled: Boolean = true

    init {
        rootDir = CacheManager.getRootDir(AppRuntime.getInstance().getApplication())
    }

    // Deletes every non-normal item of the low-level caches and returns the freed size
    override val cacheSize: Long
        get() {
            val context: Application = AppRuntime.getInstance().getApplication()
            val allCaches: Iterator<CacheEntry> = CacheManager.listCaches(context).iterator()
            val commonCaches: MutableList<CacheEntry> = mutableListOf()
            while (allCaches.hasNext()) {
                val cache = allCaches.next()
                // Example: caches at levels 3 and 6 are kept, while one at level 7 is ignored.
                if (cache.getLevel() <= 6) {
                    commonCaches.add(cache)
                }
            }
            var cachedSize = 0L
            for (cache in commonCaches) {
                // A cache whose lock returns null is skipped entirely. unlock runs in finally, so
                // an exception thrown while reading or deleting items still releases the cache.
                val lock = cache.lock()
                if (lock != null) {
                    try {
                        for (item: CacheItem in cache.getItems()) {
                            if (item.getType() != ItemType.normal) {
                                cachedSize += item.getSize()
                                item.delete()
                            }
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            }
            return cachedSize
        }
}
