package app.sandbox.api

import app.logging.Log2

class LoadTaskRunnable(@JvmField val task: SubPkgLoader,
                       @JvmField val callback: FileCallback,
                       @JvmField val source: RouteMode
) : Runnable {

    override fun run() {

        // The status checks and the listener registration run under the task lock, so concurrent
        // runnables on the same task see one consistent status.
        synchronized(task) {
            when {
                task.getStatus() == 102 -> {
                    Log2.logInfo("SubPkgLoader", "startDecode, released")
                    // A released task answers with an error and registers no listener. The stored
                    // error message must be non-null here.
                    callback.onError(
                            task.getPackageConfig(),
                            task.isReady(),
                            null,
                            ErrorCode2.ErrCode.LOADTASK_ALREADY_RELEASED,
                            task.getErrorMsg()!!
                    )
                    return
                }

                task.getStatus() == 101 -> {
                    Log2.logInfo("SubPkgLoader", "startDecode, reInit")
                    // A task in status 101 is reset to 0, so it falls into the fresh-load path
                    // below.
                    task.setStatus(0)
                    task.setUrlIndex(-1)
                    task.setErrorMsg(null)
                    task.setReady(false)
                }

            }

            // Stages the task already reached are replayed to this callback: 1 or more means load
            // started, 2 or more means header loaded.
            if (task.getStatus() >= 1) {
                Log2.logInfo("SubPkgLoader", "startDecode, start loaded")
                callback.onLoadStart(
                        task.getPackageConfig(),
                        task.isReady(),
                        task.getInstallDir(),
                        task.getCurrentUrl()
                )
            }
            if (task.getStatus() >= 2) {
                Log2.logInfo("SubPkgLoader", "startDecode, header loaded")
                val headerInfo = task.getHandler()!!.headerInfo
                callback.onHeaderLoaded(
                        task.getPackageConfig(),
                        headerInfo
                )
            }

            if (task.getStatus() == 100) {
                Log2.logInfo("SubPkgLoader", "startDecode, succeed")
                callback.onSuccess(
                        task.getPackageConfig(),
                        task.getInstallDir(),
                        task.isReady(),
                        task.getCurrentUrl(),
                        task.getLoadTimer().stop()
                )
            } else {
                // The callback joins the listeners, so later progress and errors reach it.
                task.getListeners().add(callback)
                // Only status 0 starts a load. Other statuses just wait as listeners.
                if (task.getStatus() == 0) {

                    task.setSubType(source)

                    // 之前没有加载过handler，创建新的
                    if (task.getHandler() == null) {
                        task.setHandler(PkgHandler(task.getAppInfo(), task.getInstallDir()))
                    } else {
                        Log2.logInfo("SubPkgLoader", "startDecode, dataCenter already exist")
                    }

                    // 优先从文件系统 load
                    if (task.getInstallDir().exists()) {
                        // An existing install directory is loaded from disk and no URL is tried.
                        task.loadFromFile()
                    } else {
                        val url = task.nextUrl()
                        if (!url.isNullOrEmpty()) {
                            task.loadFromUrl(url)
                        } else {
                            task.notifyError(
                                    null,
                                    ErrorCode2.ErrCode.INVALID_URL,
                                    "empty url"
                            )
                        }
                    }
                } else {
                    // The callback stays registered even for an unexpected status.
                    Log2.logError("SubPkgLoader", "startDecode, unexpected status", task.getStatus())
                }
            }
        }
    }
}
