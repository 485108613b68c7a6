/*
 * Loads one package into its install directory, from a local file or from a list of URLs, and then
 * serves file lookups and reads from the decoded result. loadFromFile or loadFromUrl starts the
 * timer, notifies listeners, creates a fresh PkgDecoder and runs a load task on a pool.
 * DefaultDecodeCallback then moves status to header loaded, decoded, and success or failure,
 * holding the object's lock. A failure before decoding completes deletes the install directory and
 * moves on to the next URL until none are left. release marks the package released, which makes
 * later header, finish and failure callbacks and reads do nothing.
 */
package app.sandbox.api

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.runtime.util.timing.LoadTimer
import app.logging.Log2
import app.util.FileUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class AppPackage(
    private val context: Context,
    requestType: RequestType,
    val appInfo: AppInfo,
    val packageConfig: LaunchInfo.PackageSpecEntry
) {
    /**
     * Callbacks registered through getListeners. Each gets start, progress, header and retry
     * events, then one onLoadSuccess or onLoadError, after which the list is emptied so later
     * events reach no one.
     */
    private val listeners = ArrayList<FileCallback>()

    // 状态变化，不要在并发环境下作业（使用锁）
    // 0未加载 1加载中 2首部已加载 3解码完成 100加载成功 101加载失败 102已释放
    private var status: Int = 0

    /**
     * Message of the last terminal failure, set by notifyError; it stays null after a success.
     */
    private var errorMsg: String? = null

    /**
     * getSubType throws UninitializedPropertyAccessException if it is read before setSubType has
     * been called.
     */
    private lateinit var mSubType: PkgSubType

    // package内容
    var handler: PkgHandler? = null
    /**
     * Replaced by a new instance on each loadFromFile or loadFromUrl call and cleared by
     * notifyError and release, so getDecoder returns null after a failure or a release.
     */
    private var decoder: PkgDecoder? = null

    /**
     * Started by each load call and stopped when decoding finishes or fails; its duration is
     * passed to onLoadSuccess.
     */
    private val loadTimer = LoadTimer()

    /**
     * appId must be non-null; otherwise the !! throws NullPointerException while the object is
     * being constructed.
     */
    private val managerHolder: CacheEntry =
        CacheManager.getEntry(context, appInfo.appId!!)

    /**
     * Cache item chosen by the app's startTime and the request type; it supplies both the package
     * file location and the directory used by extractToInstallDir.
     */
    private val runtimeHolder: CacheItem =
        managerHolder.getItem(appInfo.startTime, requestType)

    /**
     * Target of decoding and source for loadFromFile; it is deleted whole when a decode fails or
     * the md5 check fails.
     */
    val installDir: File = runtimeHolder.packageFile(packageConfig.pkgInfo)
    /**
     * -1 means no URL has been tried yet, so the first nextUrl call yields urls[0]. With two URLs
     * the calls give urls[0], urls[1], then null, while the index keeps growing past the end.
     */
    private var urlIndex: Int = -1 // 用于尝试URL机制

    /**
     * Overwritten by notifyLoadStart at each attempt, so after a fallback from file to URL it is
     * false; its value is passed to onLoadSuccess and onLoadError.
     */
    @get:JvmName("isReady")
    var ready: Boolean = false // 是否从本地文件加载
        private set

    fun setReadyValue(ready: Boolean) {
        this.ready = ready
    }

    fun getDecoder(): PkgDecoder? {
        return decoder
    }

    /**
     * Reads status without the lock, unlike getLoadStatus; setStatus likewise writes it unguarded.
     */
    fun getStatus(): Int {
        return status
    }

    fun setStatus(value: Int) {
        this.status = value
    }

    fun getLoadStatus(): Int {
        synchronized(this) {
            return status
        }
    }

    fun getErrorMsg(): String? {
        return errorMsg
    }

    fun setErrorMsg(value: String?) {
        this.errorMsg = value
    }

    fun getSubType(): PkgSubType {
        return mSubType
    }

    fun setSubType(value: PkgSubType) {
        this.mSubType = value
    }

    fun getListeners(): ArrayList<FileCallback> {
        return listeners
    }

    fun getLoadTimer(): LoadTimer {
        return loadTimer
    }

    fun getManagerHolder(): CacheEntry {
        return managerHolder
    }

    fun getRuntimeHolder(): CacheItem {
        return runtimeHolder
    }

    fun setUrlIndex(value: Int) {
        this.urlIndex = value
    }

    /* ***************** 记录状态的方法 ***************** */

    fun notifyLoadStart(fromFile: Boolean, fromUrl: String?) {
        // 设置状态
        status = 1
        // Each start, including a retry on the next URL, resets status to loading and records
        // whether this attempt reads the local file.
        this.ready = fromFile

        for (listener in listeners) {
            listener.onLoadStart(packageConfig, fromFile, installDir, fromUrl)
        }
    }

    /**
     * Forwards decoder progress unchanged; it is called only from onDecodeProgress, which holds
     * the lock.
     */
    private fun notifyProgress(totalLen: Int, loadedLen: Long, odd: Long) {
        for (listener in listeners) {
            listener.onProgress(packageConfig, totalLen, loadedLen, odd)
        }
    }

    private fun notifyHeaderLoaded(headerInfo: HeaderInfo) {
        Log2.logInfo("SubPkgLoader", "notifyLoadHeaderLocked")

        for (listener in listeners) { // 通知首部加载完成
            listener.onHeaderLoaded(packageConfig, headerInfo)
        }
    }

    /**
     * Tells listeners that one URL failed and which URL comes next; the list is kept because the
     * load continues.
     */
    private fun notifyRetry(
        lastErr: DownloadResult,
        msg: String?,
        failedUrl: String?,
        nextUrl: String?
    ) {
        Log2.logInfo("SubPkgLoader", "notifyRetryLocked")

        for (listener in listeners) { // 通知某个URL加载失败，尝试下一个URL
            listener.onRetry(packageConfig, lastErr, msg, failedUrl, nextUrl)
        }
    }

    /**
     * Terminal success path: it marks status 100 and reports the install dir, whether the local
     * file was used, the current URL (null while urlIndex is -1) and the elapsed time, then drops
     * all listeners.
     */
    private fun notifyLoadSuccess() {
        Log2.logInfo("SubPkgLoader", "notifyLoadSuccessLocked")

        // 状态修改为加载完成
        status = 100

        // 通知加载完成
        for (listener in listeners) {
            listener.onLoadSuccess(packageConfig, installDir, ready, getCurrentUrl(), loadTimer.duration)
        }
        listeners.clear()
    }

    /**
     * Terminal failure path: it records the message, marks 101, notifies and clears listeners,
     * then stops and drops the decoder.
     */
    fun notifyError(lastFailedUrl: String?, lastErr: DownloadResult, msg: String?) {
        Log2.logInfo("SubPkgLoader", "notifyErrorLocked", lastFailedUrl, lastErr.code, msg)

        // 设置状态
        this.errorMsg = msg
        status = 101

        // 通知每个Callback加载失败
        for (listener in listeners) {
            listener.onLoadError(packageConfig, ready, lastFailedUrl, lastErr, msg)
        }
        listeners.clear()

        // 强制释放decoder
        decoder?.stop()
        decoder = null
    }

    /* ***************** 检查、控制的方法 ***************** */
    @Synchronized
    fun checkStatusValid(): Boolean {
        // Rejects the not-loaded, failed and released states and logs a Throwable for its stack
        // trace. Loading, header-loaded, decoded and success pass, so reads may be attempted
        // before decoding finishes.
        if (status == 0 ||
            status == 101 ||
            status == 102) {
            Log2.logError("SubPkgLoader", "invalidStatus", status, Throwable())
            return false
        }

        return true
    }

    fun nextUrl(): String? {
        ++urlIndex
        val size = packageConfig.urls.size
        if (urlIndex < 0 || urlIndex >= size) {
            return null
        }
        return packageConfig.urls[urlIndex]
    }

    fun getCurrentUrl(): String? {
        if (urlIndex < 0 || urlIndex >= packageConfig.urls.size) {
            return null
        }
        return packageConfig.urls[urlIndex]
    }


    /**
     * A second call sees status 102 and returns at once; the handler is released and both
     * references are cleared while the lock is held, so later callbacks find no handler.
     */
    fun release() {

        Log2.logError("SubPkgLoader", "releaseSubPkgLoader", packageConfig.name, Throwable())

        // 已经加锁保护了，没有并发问题
        val oldDecoder: PkgDecoder?
        synchronized(this) {
            // 状态修改为已经释放
            if (status == 102) { // 已经释放
                return
            }

            status = 102
            oldDecoder = decoder
            handler?.release()

            decoder = null
            handler = null
        }
        // Stopped outside the lock: the decoder takes this lock in its callbacks while holding its own.
        oldDecoder?.stop()
    }

    // 查找文件
    fun findFile(path: String): FileEntry? {
        // Returns null both when no header has been decoded yet and when the path is not in it;
        // only the first case is logged.
        var file: FileEntry? = null
        if (handler?.headerInfo != null) {
            file = handler?.headerInfo?.find(path)
        } else {
            Log2.logError("SubPkgLoader", "findFile, headerInfo is null", path, Throwable())
        }
        return file
    }
    /* ***************** 功能性方法 **************** */

    fun loadFromFile() {
        // Reads from installDir through FilePkgSource; the task runs on a pool thread, so this
        // call returns before any data is read.
        Log2.logInfo("SubPkgLoader", "loadWithFileLocked")
        loadTimer.start(SystemClock.uptimeMillis())
        notifyLoadStart(true, null)

        val fis = FilePkgSource(context, installDir)
        decoder = PkgDecoder()
        val executor = PoolExecutors.getInstance().createHighPool()
        executor.execute(FileLoadTask(this@AppPackage, fis))
    }

    fun loadFromUrl(url: String) {
        // Also called by onDecodeFailed to retry with the next URL; each call starts the timer
        // afresh and installs a new decoder.
        Log2.logInfo("SubPkgLoader", "loadWithUrlLocked", url)
        loadTimer.start(SystemClock.uptimeMillis())
        notifyLoadStart(false, url)

        val httpEntity = UrlPkgSource(context, url)
        decoder = PkgDecoder()
        val executor = PoolExecutors.getInstance().createHighPool()
        executor.execute(UrlLoadTask(this@AppPackage, httpEntity))
    }

    @WorkerThread
    fun readBytes(path: String): ByteArray? {
        // Returns null in a rejected state or when no handler is set; otherwise the handler
        // decides the result.
        return if (!checkStatusValid()) {
            null
        } else handler?.readBytes(path)
    }

    @WorkerThread
    fun openStream(path: String): InputStream? {
        return if (!checkStatusValid()) {
            null
        } else handler?.openStream(path)
    }

    /**
     * Gives the distinct first path segments under path, read from the decoded header. With path
     * "res/", the names "res/img/a.png" and "res/b.js" give {"img", "b.js"}; with no header the
     * set is empty.
     */
    fun listTopLevelNames(path: String): MutableSet<String> {
        val result = HashSet<String>()

        val headerInfo: HeaderInfo? = handler?.headerInfo
        if (headerInfo != null) {
            val filenames: Collection<String> = headerInfo.fileNames
            if (!filenames.isEmpty()) {
                // 遍历所有文件名
                for (filename in filenames) {
                    filename?.let {
                        // 判断是否在目录下
                        if (filename.startsWith(path)) {
                            // URI.relativize treats path as a directory, so a name equal to path
                            // adds an empty entry, and an empty path yields the first segment of
                            // every name. URI.create throws IllegalArgumentException for names
                            // that are not valid URIs.
                            var relatePath = URI.create(path).relativize(URI.create(filename)).path
                            relatePath = relatePath.removePrefix("/")
                            // 截取第1层
                            val paths = relatePath.split("/").toTypedArray()
                            if (paths.isNotEmpty()) {
                                result.add(paths[0])
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    fun hasFileWithPrefix(path: String): Boolean {
        // Plain string-prefix test, so "res" also matches "resX/a"; returns false when no header
        // has been decoded.
        val headerInfo: HeaderInfo = handler?.headerInfo ?: return false
        val filenames: Collection<String> = headerInfo.fileNames ?: return false
        val itr = filenames.iterator()
        while (itr.hasNext()) {
            val filename = itr.next()
            if (filename.startsWith(path)) {
                return true
            }
        }
        return false
    }

    /**
     * Writes one packaged file under runtimeHolder's install directory, which is a different
     * directory from the installDir field, and returns its absolute path, or null on any failure.
     */
    fun extractToInstallDir(path: String): String? {
        if (!checkStatusValid()) {
            return null
        }

        // 校验InstallDir合法性
        val installDir: File = runtimeHolder.installDir
        if (!installDir.exists()) {
            installDir.mkdirs()
        }
        if (!installDir.exists()) {
            Log2.logError("SubPkgLoader", "InstallDir mkdir fail")
            return null
        }

        // 读取文件字节流
        val data = this.readBytes(path)
        if (data != null) {
            try {
                val outFile = File(installDir, path)
                // 目标文件必须位于InstallDir内
                val baseCanonical = installDir.canonicalPath
                val outCanonical = outFile.canonicalPath
                // Canonical paths resolve "..", so a path such as "../x" lands outside the base
                // and is refused. The separator suffix stops a sibling such as base + "2" from
                // passing the prefix test.
                if (outCanonical != baseCanonical &&
                    !outCanonical.startsWith(baseCanonical + File.separator)) {
                    Log2.logError("SubPkgLoader", "Extract path outside InstallDir: $path")
                    return null
                }
                // 大小不一致则删除
                if (outFile.exists() &&
                    outFile.length() != data.size.toLong()) {
                    FileUtils.deleteRecursive(outFile)
                }

                // 检查parent、mkdirs
                val outFileParent = outFile.parentFile
                outFileParent?.mkdirs()

                // 落盘
                val absolutePath = outFile.absolutePath
                FileUtils.writeBytes(absolutePath, data)

                return absolutePath
            } catch (e: IOException) {
                Log2.logError("SubPkgLoader", e)
                return null
            }
        }
        Log2.logError("SubPkgLoader", "Extract bytes is null: $path")
        return null
    }

    /* ***************** 加载回调 ***************** */

    inner class DefaultDecodeCallback : PkgDecodeListener {

        /**
         * Only the first header of a load advances status to 2, and the handler receives it before
         * listeners are told; a repeat is only logged.
         */
        override fun onDecodeHeader(decoder: PkgDecoder, fileCount: Int, info: HeaderInfo) {
            Log2.logInfo("SubPkgLoader", "DefaultDecodeCallback, onDecodeHeader")
            synchronized(this@AppPackage) {
                if (status < 2) { // 尚不存在成功状态
                    status = 2
                    this@AppPackage.handler?.onHeader(info)
                    notifyHeaderLoaded(info)
                } else {
                    Log2.logInfo("SubPkgLoader", "onDecodeHeader, already head Loaded", status)
                }
            }
        }

        /**
         * File data goes straight to the handler without taking the lock; after release the
         * handler is null and these calls do nothing.
         */
        override fun onDecodeFileChunk(
            decoder: PkgDecoder,
            file: FileEntry,
            bytes: ByteArray,
            totalLen: Int,
            loadedLen: Int
        ) {
            this@AppPackage.handler?.onFileChunk(file, bytes, totalLen, loadedLen)
        }

        override fun onDecodeFileData(decoder: PkgDecoder, file: FileEntry, data: ByteArray) {
            this@AppPackage.handler?.onFileData(file, data)
        }

        override fun onDecodeFileStart(decoder: PkgDecoder, file: FileEntry) {
            this@AppPackage.handler?.onFileStart(file)
        }

        override fun onDecodeProgress(decoder: PkgDecoder, totalLen: Int, loadedLen: Long, odd: Long) {
            synchronized(this@AppPackage) { notifyProgress(totalLen, loadedLen, odd) }
        }

        /**
         * Chooses between a retry and a final error. When urlIndex is -1, getCurrentUrl is empty
         * so a placeholder URL is reported, and nextUrl yields urls[0], which turns a failed local
         * load into a fallback to the network.
         */
        override fun onDecodeFailed(
            decoder: PkgDecoder,
            errorCode: DownloadResult,
            errMsg: String
        ) {
            Log2.logError("SubPkgLoader", "DefaultDecodeCallback, onDecodeFailed", errorCode.code, errMsg)

            // 错误原因
            val failUrl = getCurrentUrl()
            val finalFailUrl = if (TextUtils.isEmpty(failUrl))
                "Default failUrl, maybe decode local file failed."
            else
                failUrl

            // 下一个URL
            val nextUrl = this@AppPackage.nextUrl()

            synchronized(this@AppPackage) {
                // Failures at or after decode completion, including after a release or a terminal
                // result, are ignored; otherwise the partial output is deleted first.
                if (status < 3) { // 尚不存在成功状态
                    FileUtils.deleteRecursive(installDir)
                    loadTimer.stop()
                    if (TextUtils.isEmpty(nextUrl)) {
                        notifyError(finalFailUrl, errorCode, errMsg)
                    } else { // 尝试下一个URL
                        notifyRetry(errorCode, errMsg, finalFailUrl, nextUrl)
                        // Restarts the whole load from the next URL; notifyLoadStart sets status
                        // back to 1, so the header and finish guards accept the new attempt.
                        loadFromUrl(nextUrl!!)
                    }
                }
            }
        }

        /**
         * Verifies installDir against pkgInfo by md5, filling verifyFailedList, whose contents go
         * into the error message. A mismatch ends with PKG_MD5_ERROR and no attempt at the next
         * URL.
         */
        override fun onDecodeFinished(decoder: PkgDecoder, info: HeaderInfo) {
            Log2.logInfo("SubPkgLoader", "DefaultDecodeCallback, onDecodeFinished")
            synchronized(this@AppPackage) {
                // Setting 3 first means a late onDecodeFailed for the same load is ignored.
                if (status < 3) {
                    status = 3
                    loadTimer.stop()

                    val verifyFailedList: MutableMap<String, Any> = HashMap()
                    if (PkgVerifier.verifyMd5(this@AppPackage.packageConfig.pkgInfo, this@AppPackage.installDir, verifyFailedList)) {
                        notifyLoadSuccess()
                    } else { // md5校验失败
                        FileUtils.deleteRecursive(this@AppPackage.installDir)
                        notifyError(getCurrentUrl(), DownloadResult.ErrCode.PKG_MD5_ERROR,
                            "md5 verify failed, $verifyFailedList")
                    }
                } else {
                    Log2.logInfo("SubPkgLoader", "DefaultDecodeCallback, onDecodeFinished, already finished", status)
                }
            }
        }
    }

}
