/*
 * Declares the storage operations that a handler over ApiContext2 must supply: existence checks,
 * path resolution, name listing, reads as text, bytes or stream, writes with a callback, entry
 * lookup and saving package spec entries. The context passed in is kept in appContext and also
 * returned by getAppContext.
 */
package app.sandbox.api

import app.host.ApiHandler
import java.io.InputStream

abstract class StorageApiRuntime(appContext: ApiContext2) :
    ApiHandler<ApiContext2>(appContext) {
    @JvmField
    val appContext: ApiContext2 = appContext

    /** 可以被抛出的异常  */
    class StorageException(root: String?, errorCode: ErrorCode2, errMsg: String) : Exception(
        "root: $root, $errMsg"
    )

    fun getAppContext(): ApiContext2 {
        return appContext
    }

    abstract fun getStorageInfo(): PackageLoader?

    abstract fun exists(path: String): Boolean

    abstract fun resolvePath(path: String): String?
    abstract fun listNames(path: String): MutableSet<String>

    abstract fun readText(path: String): String?

    abstract fun readBytes(path: String): ByteArray?

    abstract fun openStream(path: String): InputStream?

    abstract fun writeFile(path: String, writeContent: RouteMode, callback: FileCallback)

    abstract fun findEntry(path: String): FileEntry?

    @Throws(StorageException::class)
    abstract fun saveEntries(entries: MutableList<LaunchInfo.PackageSpecEntry>)
}
