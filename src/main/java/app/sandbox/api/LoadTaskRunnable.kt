/*
 * Attaches one FileCallback to a SubPkgLoader task, replays the stages the task has already
 * reached, and starts the load when the task has not begun. All of this runs while holding the
 * task's monitor, so status reads, resets and listener registration cannot interleave with other
 * code synchronized on the same task.
 */
package app.sandbox.api

import app.logging.Log2

class LoadTaskRunnable(@JvmField val task: SubPkgLoader,
                       @JvmField val callback: FileCallback,
                       @JvmField val source: RouteMode
) : Runnable {

    override fun run() {

        synchronized(task) {
            when {
                // Status 102 ends here with an already-released error, and the callback is never
                // added to the listeners.
                task.getStatus() == 102 -> {
                    Log2.logInfo("SubPkgLoader", "startDecode, released")
                    callback.onLoadError(
                            task.packageConfig,
                            task.ready,
                            null,
                            ErrCode.LOADTASK_ALREADY_RELEASED,
                            task.getErrorMsg()!!
                    )
                    return
                }

                // Status 101 is reset to 0 with the URL index, error message and ready flag
                // cleared, so the checks below treat it as a new load.
                task.getStatus() == 101 -> {
                    Log2.logInfo("SubPkgLoader", "startDecode, reInit")
                    task.setStatus(0)
                    task.setUrlIndex(-1)
                    task.setErrorMsg(null)
                    task.setReadyValue(false)
                }

            }

            // These checks are cumulative: status 2 fires both onLoadStart and onHeaderLoaded, and
            // status 100 fires both before onLoadSuccess.
            if (task.getStatus() >= 1) {
                Log2.logInfo("SubPkgLoader", "startDecode, start loaded")
                callback.onLoadStart(
                        task.packageConfig,
                        task.ready,
                        task.installDir,
                        task.getCurrentUrl()
                )
            }
            if (task.getStatus() >= 2) {
                Log2.logInfo("SubPkgLoader", "startDecode, header loaded")
                val headerInfo = task.handler!!.headerInfo
                callback.onHeaderLoaded(
                        task.packageConfig,
                        headerInfo
                )
            }

            if (task.getStatus() == 100) {
                Log2.logInfo("SubPkgLoader", "startDecode, succeed")
                callback.onLoadSuccess(
                        task.packageConfig,
                        task.installDir,
                        task.ready,
                        task.getCurrentUrl(),
                        task.getLoadTimer().stop()
                )
            } else {
                // Any status other than 100 registers the callback here, but only status 0 goes on
                // to start loading; any other status is logged as unexpected.
                task.getListeners().add(callback)
                if (task.getStatus() == 0) {

                    // The route source is recorded on the task only by the runnable that starts
                    // the load.
                    task.setSubType(source)

                    // 之前没有加载过handler，创建新的
                    if (task.handler == null) {
                        task.handler = PkgHandler(task.appInfo, task.installDir)
                    } else {
                        Log2.logInfo("SubPkgLoader", "startDecode, dataCenter already exist")
                    }

                    // 优先从文件系统 load
                    if (task.installDir.exists()) {
                        task.loadFromFile()
                    } else {
                        // With nothing installed on disk, the task's next URL is tried, and a null
                        // or empty URL becomes an INVALID_URL error.
                        val url = task.nextUrl()
                        if (!url.isNullOrEmpty()) {
                            task.loadFromUrl(url)
                        } else {
                            task.notifyError(
                                    null,
                                    ErrCode.INVALID_URL,
                                    "empty url"
                            )
                        }
                    }
                } else {
                    Log2.logError("SubPkgLoader", "startDecode, unexpected status", task.getStatus())
                }
            }
        }
    }
}
