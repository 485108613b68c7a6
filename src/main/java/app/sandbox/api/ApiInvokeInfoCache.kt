/*
 * Wraps a two-entry LruCache of CacheEntry values; getInvokeInfo reads it directly and returns
 * null when the key is absent.
 */
package app.sandbox.api

import android.annotation.SuppressLint
import android.util.LruCache

@SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
class ApiInvokeInfoCache {
    @JvmField
    val maxSize = 2
    @JvmField
    var cache = LruCache<String, CacheEntry>(maxSize)

    fun getInvokeInfo(cacheKey: String): CacheEntry? {
        return cache.get(cacheKey)
    }
}
