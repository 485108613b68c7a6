package app.sandbox.api

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject

/**
 * The cache of the mini-apps' packages, under the app's files: one entry a mini-app, and in it
 * one item a version and kind of load, which holds the package files of that version.
 */
object CacheManager {
    private val locks = ConcurrentHashMap<String, ReentrantLock>()

    @JvmStatic
    fun getRootDir(context: Context): File = File(context.filesDir, "appbrand/pkg_cache")

    @JvmStatic
    fun getEntry(context: Context, appId: String): CacheEntry = CacheEntry(context, appId)

    internal fun lockOf(dir: File): ReentrantLock = locks.getOrPut(dir.absolutePath) { ReentrantLock() }

    /** A hold on an entry's lock; the thread that holds it may take it again. */
    class ReentrantFileLock(private val lock: ReentrantLock) {
        fun release() = lock.unlock()

        fun unlock() = release()
    }
}

class CacheEntry(val context: Context, val appId: String) {
    val dir = File(CacheManager.getRootDir(context), appId)

    fun getItem(version: Long, type: ItemType): CacheItem = CacheItem(this, version, type)

    /** The items on disk, oldest version first. */
    fun getItems(): List<CacheItem> = (dir.listFiles() ?: emptyArray()).mapNotNull { file ->
        val parts = file.name.split('_', limit = 2)
        val version = parts[0].toLongOrNull()
        val type = ItemType.values().firstOrNull { it.name == parts.getOrNull(1) }
        if (file.isDirectory && version != null && type != null) CacheItem(this, version, type) else null
    }.sortedBy { it.getVersion() }

    /** Waits for the entry's lock. */
    fun lock(): CacheManager.ReentrantFileLock? {
        val lock = CacheManager.lockOf(dir)
        lock.lock()
        return CacheManager.ReentrantFileLock(lock)
    }

    /** The entry's lock, or null when another thread holds it. */
    fun tryLock(): CacheManager.ReentrantFileLock? {
        val lock = CacheManager.lockOf(dir)
        return if (lock.tryLock()) CacheManager.ReentrantFileLock(lock) else null
    }

    /** What the entry records of its packages (meta.json). */
    val json: JSONObject
        get() {
            val file = File(dir, "meta.json")
            return if (file.isFile) JSONObject(file.readText()) else JSONObject()
        }

    fun save(json: JSONObject) {
        dir.mkdirs()
        File(dir, "meta.json").writeText(json.toString())
    }
}

class CacheItem(val entry: CacheEntry, private val version: Long, private val type: ItemType) {
    val dir = File(entry.dir, "${version}_${type.name}")

    /** The folder the package files are extracted to when a caller needs a path. */
    val installDir = File(dir, "install")

    fun getVersion(): Long = version

    fun getType(): ItemType = type

    fun getFile(name: String): File {
        dir.mkdirs()
        return File(dir, name)
    }

    fun packageFile(pkgInfo: LaunchInfo.PackageSpecEntry): File = getFile(pkgInfo.hashName)

    /** Drops the item's temporary files. */
    fun clearTemp() {
        File(dir, "temp").deleteRecursively()
    }
}
