/*
 * Works out which packages an app launch needs, reuses or copies matching packages from the app's
 * on-disk cache, and downloads and verifies the rest. It reports one combined outcome to the
 * install listener. startRequest builds one PackageRequestContext per needed package. Then, on the
 * scheduler, it runs the cache scan once and, for each context, calls the subclass hook
 * prepareRequestContext before either succeeding the context at once or passing it to downloadPkg.
 * Every completion path records a state code and the elapsed time from the shared loadState timer,
 * then calls checkRequestResult, which reports only once no context is still at state 0.
 */
package app.sandbox.api

import android.content.Context
import android.util.Log
import app.base.metrics.TimeMeter
import app.logging.Log2
import app.sandbox.api.DownloadResult.CacheErr
import app.sandbox.api.DownloadResult.ErrCode
import app.sandbox.api.pkg.PkgDependencyResolver
import app.util.FileUtils
import java.io.File
import org.json.JSONObject

abstract class BasePkgRequester(val mContext: Context,
                                private val mAppInfo: AppInfo,
                                val mTriggerType: RouteMode,
                                private val mInstallListener: StreamDownloadInstallListener) {
    /**
     * Fixed at construction, so a null appId throws here rather than later; every context writes
     * into the same item, chosen by start time and policy.
     */
    private val pkgStore: CacheManager.CacheEntry =
            CacheManager.getEntry(mContext, mAppInfo.appId!!)
    private val pkgItem: CacheManager.CacheItem =
            pkgStore.getItem(mAppInfo.startTime, mTriggerType.policy)
    /**
     * One timer shared by all contexts: each stop reads whatever start was last set, either in
     * startRequest or in any context's onResult.
     */
    private var loadState: TimeMeter? = null
    /**
     * Read by checkRequestResult on every completion, so it must be assigned before the scheduled
     * work can finish any context.
     */
    private var requestContexts: List<PackageRequestContext> = ArrayList()

    /**
     * 从缓存目录查找可用的本地包：同版本的包直接使用，旧版本的包复制到当前版本目录
     */
    private fun copyUseableLocalPkg(): Map<String, File> {
        Log2.logInfo("BasePkgRequester", "copyUseableLocalPkg")
        val pkgStore: CacheManager.CacheEntry =
                CacheManager.getEntry(mContext, mAppInfo.appId!!)
        val copyResult: MutableMap<String, File> = hashMapOf()
        val handle = pkgStore.openHandle()
        if (handle != null) {
            try {
                pkgItem.lock()
                // The early return still runs the finally block, so the handle is closed even when
                // there is no package list.
                val pkgInfos = mAppInfo.launchInfoValue?.packages ?: return copyResult
                for (pkg in pkgInfos) {
                    val useable = pkgItem.version
                    val pkgName = pkg.name
                    val targetFile = pkgItem.fileFor(pkgName)
                    var minUseable: File? = null
                    var maxUseable: File? = null
                    // Items newer than the current version are ignored; among older ones,
                    // whichever with the file comes last in items() order wins, not necessarily
                    // the highest version.
                    pkgStore.items().forEach { item ->
                        val oldPkgFile = item.fileFor(pkgName)
                        if (!oldPkgFile.exists()) {
                            return@forEach
                        }
                        if (item.version < useable) {
                            maxUseable = oldPkgFile
                        } else if (item.version == useable) {
                            minUseable = oldPkgFile
                        }
                    }
                    // Example: the current version is 5 and items 3 and 5 both hold the file, so
                    // item 5's file is used in place with no copy; with only item 3 holding it,
                    // that file is copied into the current item.
                    if (minUseable != null) {
                        copyResult[pkgName] = minUseable!!
                        continue
                    }
                    if (maxUseable != null) {
                        // The map records the old file's path rather than targetFile, so callers
                        // read the cached copy directly.
                        copyResult[pkgName] = maxUseable!!
                        Log2.logInfo("BasePkgRequester", "copyPkg",
                                maxUseable!!.absolutePath, "to", targetFile.absolutePath)
                        FileUtils.copyFile(maxUseable!!, targetFile, false)
                    }
                }
            } catch (t: Exception) {
                Log2.logError("BasePkgRequester", "copyUseableLocalPkg failed", t)
            } finally {
                handle.close()
            }
        }
        return copyResult
    }

    open fun buildRequestContexts(appInfo: AppInfo): List<PackageRequestContext> {
        val pkgInfos = appInfo.launchInfoValue?.packages ?: return emptyList()
        // Throws NoSuchElementException when no package is marked main; because startRequest calls
        // this outside the scheduler, that exception reaches startRequest's caller.
        val mainPkg = pkgInfos.first { it.isMain }
        val path = appInfo.sceneInfoValue?.path
        if (path != null) {
            // The main package is always appended when missing, so with a scene path the result
            // holds the resolved dependencies plus the main package, each once.
            val dependencyPkgs = PkgDependencyResolver.resolve(pkgInfos, path).toMutableList()
            if (!dependencyPkgs.contains(mainPkg)){
                dependencyPkgs.add(mainPkg)
            }
            Log2.logInfo("BasePkgRequester", "onResolvePkgRequester, size: ${dependencyPkgs.size}")
            return dependencyPkgs.map { PackageRequestContext(appInfo.appId!!, appInfo.startTime, it) }
        }
        return listOf(PackageRequestContext(appInfo.appId!!, appInfo.startTime, mainPkg))
    }

    fun startRequest(scheduler: TaskScheduler) {
        Log2.logInfo("BasePkgRequester", mTriggerType, "request")
        loadState = TimeMeter.start()
        // A null launch info yields no contexts, so the scheduled loop does nothing and the
        // listener is never called.
        requestContexts = buildRequestContexts(mAppInfo)
        scheduler.execute {
            val localPkgs = copyUseableLocalPkg()
            for (requestContext in requestContexts) {
                Log2.logDebug("BasePkgRequester", requestContext.packageConfig.label, mTriggerType)
                try {
                    val localPkg = localPkgs[requestContext.packageConfig.name]
                    // finished is false for reused local packages and true for ones to download;
                    // checkRequestResult counts these flags to split its progress report.
                    if (localPkg != null) {
                        requestContext.packageFile = localPkg
                        requestContext.finished = false
                    } else {
                        requestContext.packageFile = pkgItem.fileFor(requestContext.packageConfig.name)
                        requestContext.finished = true
                    }
                    // The hook runs after packageFile is set, so a subclass sees either the reused
                    // file or the download target.
                    prepareRequestContext(requestContext)
                    if (localPkg != null) {
                        succeedRequestContext(requestContext)
                    } else {
                        downloadPkg(requestContext)
                    }
                } catch (t: Exception) {
                    Log2.logError("BasePkgRequester", mTriggerType, t)
                    requestContext.task = ErrCode.UNKNOWN
                    requestContext.signature = Log.getStackTraceString(t)
                    failRequestContext(requestContext)
                }
            }
        }
    }

    open fun downloadPkg(requestContext: PackageRequestContext) {
        Log2.logInfo("BasePkgRequester", mTriggerType, "onRequestSync")
        // Downloads into a temp file so a partial or unverified download never replaces the real
        // package file.
        val destFile = pkgItem.tempFile(requestContext.packageConfig.name)
        PkgDownloader.download(mContext, requestContext.packageConfig, destFile, object : DownloadCallback {
            override fun onError(errMsg: String?, code: Int, time: Long) {
                requestContext.task = ErrCode.UNKNOWN
                requestContext.signature = "$code: $errMsg"
                failRequestContext(requestContext)
            }

            override fun onFinish(file: File, code: Int, time: Long) {
                val info = hashMapOf<String, String?>()
                if (PkgVerifier.verify(requestContext.packageConfig.name, file, info)) {
                    val handle = pkgStore.openHandle()
                    // Without the cache handle the verified temp file is left in place and the
                    // context fails without touching the target.
                    if (handle == null) {
                        requestContext.task = CacheErr.GET_LAUNCHCACHE_FILE_LOCK_FAIL
                        requestContext.signature = "onStreamDownloadFinish, get lock fail"
                        failRequestContext(requestContext)
                        return
                    }
                    try {
                        pkgItem.lock()
                        val targetFile = requestContext.packageFile!!
                        // Deletes any existing target first, since renameTo may not overwrite an
                        // existing file.
                        FileUtils.deleteRecursive(targetFile)
                        if (file.renameTo(targetFile)) {
                            // 记录包文件的来源类型，最多保留 200 条
                            val sourceType = mTriggerType.policy
                            val cacheEntry = CacheManager.getEntry(pkgStore.context, pkgStore.appId)
                            val cacheMeta = cacheEntry.readMeta()
                            val sourceTypes = cacheMeta.optJSONObject("source_type") ?: JSONObject()
                            sourceTypes.put(targetFile.name, sourceType.name)
                            // One key is removed per write, so the map stays at 200 entries at
                            // most: 200 existing plus a new name gives 201, and the first key
                            // yielded by keys() is dropped. Rewriting an existing name does not
                            // grow the map.
                            if (sourceTypes.length() > 200) {
                                sourceTypes.remove(sourceTypes.keys().next())
                            }
                            cacheMeta.put("source_type", sourceTypes)
                            cacheEntry.writeMeta(cacheMeta)
                            // The local state is only a marker for the branch at the end;
                            // succeedRequestContext or failRequestContext then sets the final
                            // state and timing.
                            requestContext.state = 3
                        } else {
                            FileUtils.deleteRecursive(file)
                            requestContext.state = 2
                            requestContext.task = ErrCode.MOVE_FILE_FAILED
                            requestContext.signature = "move file ${file.absoluteFile} failed"
                        }
                    } catch (t: Exception) {
                        FileUtils.deleteRecursive(file)
                        requestContext.state = 2
                        requestContext.task = ErrCode.UNKNOWN
                        requestContext.signature = Log.getStackTraceString(t)
                    } finally {
                        handle.close()
                    }
                } else {
                    FileUtils.deleteRecursive(file)
                    requestContext.state = 2
                    requestContext.task = ErrCode.PKG_MD5_ERROR
                    requestContext.signature = "md5 verify failed, $info"
                }
                if (requestContext.state == 3) {
                    succeedRequestContext(requestContext)
                } else {
                    failRequestContext(requestContext)
                }
            }

            override fun onMessage(msg: String?) {
                requestContext.errorMessage = msg
            }

            override fun onProgress(p: Int) {

            }

            override fun onResult(url: String?, response: String?, extra: String?, code: Int,
                                  time: Long) {
                // Restarts the shared timer when the request responds, so elapsed times measured
                // afterwards, for any context, count from this point.
                loadState = TimeMeter.start()
                requestContext.errorMessage = extra
            }

            override fun onStop() {
                // A stopped download gets state 1, which checkRequestResult reports through onFail
                // just like a failure.
                stopRequestContext(requestContext)
            }
        })
    }

    open fun failRequestContext(requestContext: PackageRequestContext) {
        requestContext.state = 2
        requestContext.startTime = TimeMeter.stop(loadState)
        requestContext.task = requestContext.task
        requestContext.signature = requestContext.signature
        // Clearing packageFile keeps a failed context from pointing at a file that may be missing
        // or partial.
        requestContext.packageFile = null
        Log2.logInfo("BasePkgRequester", "requestContextFail",
                mTriggerType, requestContext)
        checkRequestResult()
    }

    open fun succeedRequestContext(requestContext: PackageRequestContext) {
        requestContext.state = 3
        // Success keeps packageFile, which is either the reused cache file or the renamed
        // download.
        requestContext.startTime = TimeMeter.stop(loadState)
        requestContext.task = null
        requestContext.signature = "success"
        Log2.logInfo("BasePkgRequester", "requestContextSuccess",
                mTriggerType, requestContext)
        checkRequestResult()
    }

    open fun stopRequestContext(requestContext: PackageRequestContext) {
        requestContext.state = 1
        requestContext.startTime = TimeMeter.stop(loadState)
        requestContext.task = ErrCode.REQUEST_STOP
        requestContext.signature = "onRequestPkgStop"
        requestContext.packageFile = null
        Log2.logInfo("BasePkgRequester", "requestContextStop",
                mTriggerType, requestContext)
        checkRequestResult()
    }

    /**
     * 检查所有包的请求结果并进行通知（状态 0 进行中 1 停止 2 失败 3 成功）：
     * 有未结束的任务则直接返回；有停止或失败的任务则按最后一个这样的任务通知；
     * 全部成功时通知复用本地包与需下载包的数量
     */
    fun checkRequestResult() {
        var tmpStatus = 3
        var tmpTask: DownloadResult? = null
        var tmpSignature = ""
        // A context at any state other than 0, 1 or 2 counts as success. Example: states [3, 2, 1]
        // report the task of the state 1 context, because later non-success contexts overwrite
        // earlier ones.
        for (requestContext in requestContexts) {
            when (requestContext.state) {
                0 -> {
                    Log2.logDebug("BasePkgRequester", "tasks is not finish")
                    return
                }
                1, 2 -> {
                    tmpStatus = requestContext.state
                    tmpTask = requestContext.task
                    tmpSignature = requestContext.signature
                }
            }
        }
        Log2.logInfo("BasePkgRequester", "checkRequestResult, status", tmpStatus)
        if (tmpStatus == 1) {
            mInstallListener.onFail(tmpTask!!, tmpSignature)
        } else if (tmpStatus == 2) {
            mInstallListener.onFail(tmpTask!!, tmpSignature)
        } else {
            // Example: two successful contexts, one reused (finished false) and one downloaded
            // (finished true), give onProgress(1, 1); the first argument is the reused count and
            // the second is the downloaded count.
            val total = requestContexts.size
            val position = requestContexts.count { it.finished }
            mInstallListener.onProgress(total - position, position)
        }
    }


    /**
     * Called on the scheduler's thread for each context after packageFile and finished are set; an
     * exception thrown here fails that context.
     */
    abstract fun prepareRequestContext(requestContext: PackageRequestContext)

}
