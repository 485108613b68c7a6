/*
 * Preloads a mini app's packages in the background and reports how the download goes to a
 * StreamDownloadInstallListener. startPreload runs on the given scheduler: under the object's lock
 * it creates one PackageLoader and launches it with the app's subpackage list, then starts
 * decoding through PkgDownloadListener. That listener sends download events and error reports,
 * then forwards progress, header, error and finish signals. cancel and startPreload share loadTask
 * and canceled under the same lock. A cancel before the task runs makes the preload return
 * silently, and a second start reports REQUEST_TWICE.
 */
package app.sandbox.api

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.events.EventFactory
import app.logging.Log2
import app.sandbox.api.core.monitor.report.download.DownloadReporter
import app.logging.Log2 as Logger2
import java.io.File

class StreamPreloadPkgRequester(private val context: Context,
                                         private val appInfo: BaseLaunchInfo) {

    /**
     * Non-null only between a successful start and cancel; cancel releases it and clears it.
     */
    private var loadTask: PackageLoader? = null

    /**
     * Once true it is never reset, so this requester cannot be restarted after cancel.
     */
    private var canceled = false

    private var startTime: Long = 0

    /**
     * Holds the URL of the last package that was actually downloaded. It stays null when every
     * package came from cache.
     */
    var url: String? = null
        private set

    /**
     * A second cancel only logs an error; the release runs once.
     */
    fun cancel() {
        synchronized(this) {
            if (!canceled) {
                canceled = true
                loadTask?.releaseAll()
                loadTask = null
            } else {
                Log2.logError("StreamPreloadPkgRequester", "Already canceled before!!")
            }
        }
    }

    fun startPreload(taskScheduler: TaskScheduler2, streamListener: StreamDownloadInstallListener) {
        taskScheduler.execute(object : Runnable {
            override fun run() {
                try {
                    synchronized(this@StreamPreloadPkgRequester) {
                        // Guards against a second startPreload on the same requester by failing
                        // that call through the listener.
                        if (loadTask != null) {
                            streamListener.onError(ErrCode.REQUEST_TWICE,
                                "StreamPreloadPkgRequester mLoadTask is not null")
                            return
                        }
                        if (canceled) {
                            return
                        }
                        loadTask = PackageLoader(context, appInfo, ItemType.preload)
                        // A null launch info or subpackage list throws here, and the catch below
                        // reports it as ErrCode.UNKNOWN.
                        val downloadMetaList = appInfo.launchInfoValue!!.getSubPackages()!!
                        loadTask?.let {
                            it.launch(downloadMetaList)
                            startTime = SystemClock.uptimeMillis()
                        }
                    }
                    // Decoding starts outside the lock. loadTask is read again, so if cancel ran
                    // in between, let skips the decode.
                    loadTask?.let {
                        it.startDecode("__APP__", RouteMode.preload,
                            PkgDownloadListener(appInfo, streamListener))
                    }
                } catch (ex: Exception) {
                    Logger2.logInfo("StreamPreloadPkgRequester", ex)
                    // The message joins the exception text and its stack trace. It goes to both
                    // reporters and the listener.
                    val errMsg = ex.message + "\n" + Log.getStackTraceString(ex)
                    PkgErrorReporter.report(appInfo, null, RouteMode.preload, null,
                        -1, errMsg, -2,
                        -2L)
                    DownloadReporter.instance.uploadDownloadInstallFailMpMonitor(
                        appInfo, RouteMode.preload,
                        ErrCode.UNKNOWN.code, errMsg)
                    streamListener.onError(ErrCode.UNKNOWN, errMsg)
                }
            }
        })
    }

    /**
     * Forwards per-package loader callbacks to the stream listener and sends download events, but
     * only for packages that were not served from cache.
     */
    private inner class PkgDownloadListener(private val appInfo: BaseLaunchInfo,
                                            private val streamListener: StreamDownloadInstallListener) : FileCallback {
        override fun onLoadStart(packageConfig: LaunchInfo.PackageSpecEntry, cached: Boolean,
                                     pkgFile: File, url: String?) {
            // Cached packages produce no start event and leave url unchanged.
            if (!cached) {
                this@StreamPreloadPkgRequester.url = url
                EventFactory.EventBuilder("mp_download_start", appInfo)
                        .addParam("request_type", RouteMode.preload.policy)
                        .send()

            }
        }

        override fun onProgress(packageConfig: LaunchInfo.PackageSpecEntry, currentBytes: Int,
                                total: Long, speed: Long) {
            streamListener.onProgress(currentBytes)
        }

        /**
         * The package error report is skipped for cached loads, but the monitor upload and the
         * listener error always happen.
         */
        override fun onLoadError(packageConfig: LaunchInfo.PackageSpecEntry?, cached: Boolean,
                                     url: String?, errCode: ErrorCode2, errMsg: String?) {
            Logger2.logInfo("StreamPreloadPkgRequester", errCode.type, errCode.description, errMsg)
            if (!cached) {
                PkgErrorReporter.report(appInfo, packageConfig, RouteMode.preload, url, -1, errMsg,
                    -2,
                    -2L)
            }
            DownloadReporter.instance.uploadDownloadInstallFailMpMonitor(appInfo,
                RouteMode.preload, errCode.code, errMsg)
            streamListener.onError(errCode, errMsg)
        }

        override fun onLoadSuccess(packageConfig: LaunchInfo.PackageSpecEntry, pkgFile: File,
                                  cached: Boolean, url: String?, duration: Long) {
            if (!cached) {
                EventFactory.EventBuilder("mp_download_result", appInfo)
                        .addParam("request_type", RouteMode.preload.policy)
                        .addParam("pkg_name", packageConfig?.name)
                        .addParam("subpkg_type", packageConfig?.let {
                            // With no launch info the count defaults to 1. A single package
                            // therefore reports "no_subpkg" even if it is marked main or
                            // independent.
                            val packageCount = appInfo?.launchInfoValue?.getSubPackages()?.size ?: 1
                            when {
                                packageCount == 1 -> "no_subpkg"
                                it.isIndependent -> "independent"
                                it.isMain -> "main"
                                else -> "part"
                            }

                        })
                        .addParam("subpkg_trigger", RouteMode.preload)
                        .addParam("pkg_compress_type", 1)
                        .addParam("url", url)
                        .addParam("duration", duration)
                        .addParam("result_type", "success")
                        .addParam("http_status", -2)
                        .addParam("content_length", -2L)
                        .send()
            }
            // Progress is forced to 100 before finishing. The finish call gets (1, 0) for a cached
            // load and (0, 1) for a downloaded one.
            streamListener.onProgress(100)
            if (cached) {
                streamListener.onFinished(1, 0)
            } else {
                streamListener.onFinished(0, 1)
            }
        }

        /**
         * A retry is only reported; the stream listener is not told, since the loader goes on to
         * the next URL.
         */
        override fun onRetry(packageConfig: LaunchInfo.PackageSpecEntry, errorCode: ErrorCode2,
                             errorStr: String?, url: String?, nextUrl: String?) {
            PkgErrorReporter.report(appInfo, packageConfig, RouteMode.preload, url, -1, errorStr,
                -2,
                -2L)
        }

        override fun onHeaderLoaded(packageConfig: LaunchInfo.PackageSpecEntry, headerInfo: HeaderInfo?) {
            streamListener.onHeaderReceived(packageConfig, headerInfo)
        }

    }
}
