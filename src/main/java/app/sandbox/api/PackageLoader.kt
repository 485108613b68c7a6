/*
 * Keeps one SubPkgLoader per configured sub-package and serves file queries by sending each
 * normalized path to the sub-package whose name is its longest prefix, falling back to "__APP__".
 * launch must come first: it fills the map, requires "__APP__", then fills missing install files
 * from local cache items while holding the cache lock. The path query methods call checkLaunched
 * and throw until launch has run. releaseAll releases and empties the map but leaves launched set.
 * startDecode hands one sub-package to a pooled LoadTaskRunnable and reports through its listener.
 */
package app.sandbox.api

import android.content.Context
import android.os.Looper
import app.logging.Log2
import app.util.FileUtils
import java.io.InputStream

/**
 * 小程序包加载器
 */
class PackageLoader(val mContext: Context, val mAppInfo: BaseLaunchInfo, val mInitRequestType: ItemType) {

    // 每个sub包对应一个SubPkgLoader, 统一管理
    private val packages = HashMap<String, SubPkgLoader>()
    /**
     * Nothing in this class resets this flag, and releaseAll leaves it true.
     */
    private var launched = false

    @Throws(StorageApiRuntime.StorageException::class)
    fun launch(packagesConfig: MutableList<LaunchInfo.PackageSpecEntry>) {
        Log2.logDebug(TAG, "launch")

        // The flag is set before the root check, so a launch that throws still lets later calls
        // pass checkLaunched.
        launched = true

        packagesConfig.forEach {
            // Entries are keyed by name, so a later entry with a duplicate name replaces the
            // earlier one.
            packages[it.name] = SubPkgLoader(mContext, mInitRequestType, mAppInfo, it)
        }

        if (packages["__APP__"] == null) {
            // The root package must exist, because findPackage falls back to it for any path no
            // other sub-package claims.
            throw StorageApiRuntime.StorageException("__APP__", ErrCode.LOADTASK_ROOT_NOT_FOUND, "launch fail, main package not found")
        }

        copyUseableLocalPkg()
    }

    fun releaseAll() {
        packages.values.forEach {
            it.release()
        }

        packages.clear()
    }

    private fun copyUseableLocalPkg() {
        Log2.logDebug(TAG, "copyUseableLocalPkg")

        //找到可用的本地包,进行替换
        val appId = mAppInfo.appId!!
        val cacheEntry = CacheManager.getEntry(mContext, appId)
        // This item, chosen by start time and request type, supplies the version every cache item
        // is compared against.
        val launchCacheItem = cacheEntry.getItem(mAppInfo.startTime, mInitRequestType)
        // If no lock is obtained, this throws before any file is moved or copied.
        val lock = cacheEntry.lock() ?: throw StorageApiRuntime.StorageException(null, LockCode.GET_LAUNCHCACHE_FILE_LOCK_FAIL, "copyUseableLocalPkg get lock failed")
        try {
            //逐个查找并替换
            packages.values.forEach {
                val pkgFile = it.installDir
                // Only sub-packages whose install file is missing are filled; existing files are
                // kept.
                if (!pkgFile.exists()) {
                    val pkgName = it.packageConfig.hashName
                    //在本地缓存中查找, 使用第一个存在的文件
                    for (cacheItem in cacheEntry.getItems()) {
                        val usePkgFile = cacheItem.getFile(pkgName)

                        if (usePkgFile.exists()) {
                            //本地缓存包版本不高于所需版本时直接移动，否则拷贝
                            try {
                                // A cache item at or below the launch version is moved, taking it
                                // out of the cache; a newer one is copied and stays. For example,
                                // with a launch version of 5, a cache version of 3 is moved and 7
                                // is copied.
                                if (cacheItem.getVersion() <= launchCacheItem.getVersion()) {
                                    usePkgFile.renameTo(pkgFile)
                                } else {
                                    FileUtils.copyFile(usePkgFile, pkgFile, false)
                                }
                            } catch (e: java.lang.Exception) {
                                Log2.logError(TAG, e)
                            }

                            // The loop stops at the first existing file, even after a logged
                            // failure, so no later cache item is tried for this package.
                            break
                        }
                    }
                } else {
                    Log2.logDebug(TAG, "pkgFile exist, no need to copy. ${pkgFile.absolutePath}")
                }
            }
        } finally {
            // Runs even when an exception escapes the loop, so the cache lock is released on every
            // path.
            lock.release()
        }
    }

    /**
     * 关键API
     */
    fun getResource(path: String): FileEntry? {
        checkLaunched()

        val normalizedPath = normalizePath(path)
        val pkgLoader = findPackage(normalizedPath)

        return pkgLoader.findFile(normalizedPath)
    }

    fun checkLaunched() {
        if (!launched) {
            throw IllegalStateException("Call launch() first!")
        }
    }

    fun exists(relativePath: String?): Boolean {
        checkLaunched()

        // Null or empty paths return false before normalization or a package lookup.
        if (relativePath.isNullOrEmpty()) {
            return false
        }

        val path = normalizePath(relativePath)
        val pkgLoader = findPackage(path)

        return pkgLoader.hasFileWithPrefix(path)
    }

    fun isPackageReady(root: String) : Boolean {
        // Ready means a load status of exactly 100; an unknown root gives false, and no launch
        // check is made here.
        return packages[root]?.getLoadStatus() == 100
    }

    fun listFiles(path: String): MutableSet<String> {
        checkLaunched()

        val normalizedPath = normalizePath(path)
        val pkgLoader = findPackage(normalizedPath)

        return pkgLoader.listTopLevelNames(normalizedPath)
    }

    fun requestBytes(path: String): ByteArray? {
        Log2.logDebug(TAG, "requestBytes", path)

        checkLaunched()

        // On the main thread this only logs a stack trace; the blocking read still goes ahead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Log2.logErrorWithStack(TAG, "should not block in main thread: $path", Throwable())
        }

        val normalizedPath = normalizePath(path)
        val pkgLoader = findPackage(normalizedPath)

        return pkgLoader.readBytes(normalizedPath)
    }

    fun requestStream(path: String): InputStream? {
        Log2.logDebug(TAG, "requestStream", path)

        checkLaunched()

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Log2.logErrorWithStack(TAG, "should not block in waiting file stream:$path", Throwable())
        }

        val normalizedPath = normalizePath(path)
        val pkgLoader = findPackage(normalizedPath)

        return pkgLoader.openStream(normalizedPath)
    }

    fun getResourcePath(relativePath: String?): String? {
        checkLaunched()

        if (relativePath.isNullOrEmpty()) {
            return null
        }

        val path = normalizePath(relativePath)
        val pkgLoader = findPackage(path)

        return pkgLoader.extractToInstallDir(path)
    }

    fun startDecode(
        root: String,
        triggerType: RouteMode,
        listener: FileCallback) {
        checkLaunched()

        Log2.logDebug(TAG, "startDecode", root, triggerType)

        // The root is matched by exact map key, with no normalization or prefix search, unlike the
        // path methods.
        val pkgLoader = packages[root]
        if (pkgLoader == null) {
            // A missing root is reported once through the listener on the calling thread instead
            // of throwing.
            listener.onLoadError(
                null,
                fromCache = false,
                fromDecode = null,
                errCode = ErrCode.LOADTASK_ROOT_NOT_FOUND,
                "root not found: $root"
            )

            return
        }

        PoolExecutors.getInstance().execute(LoadTaskRunnable(pkgLoader, listener, triggerType))
    }

    /**
     * 选出包名是路径前缀且包名最长的包,
     * 没有匹配时使用主包
     */
    fun findPackage(path: String): SubPkgLoader {
        // A trailing slash is trimmed and then added back, so "sub" matches "sub/x" but not
        // "subway/x"; for "sub/inner/a.js" with packages "sub" and "sub/inner", both match and the
        // longer "sub/inner" wins.
        return packages.values
            .filter { path.startsWith(it.packageConfig.name.trimEnd('/') + "/") || path == it.packageConfig.name }
            .maxByOrNull { it.packageConfig.name.length }
            ?: packages["__APP__"]!!
    }

    fun normalizePath(path: String) : String {
        return when {
            // Only one leading prefix is stripped: "./a" and "/a" both become "a", while "//a"
            // becomes "/a".
            path.startsWith("./") -> path.substring(2)
            path.startsWith("/") -> path.substring(1)
            else -> path
        }
    }

    companion object {
        private const val TAG = "LoadTask"
    }
}
