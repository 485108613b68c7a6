/*
 * Runs one shortcut install request as a series of messages on the looper it is given. start posts
 * the start message at once and a 3000 ms timeout, and registers an ApkInstaller. The start
 * message builds a chain of feature, permission, install and ProcessInstall handlers and runs it
 * from the feature step. finish cancels the timeout, reports the outcome, may schedule one retry
 * and notifies the listener. release resets the handlers and posts a message that destroys the
 * chain 500 ms later.
 */
package app.sandbox.api

import android.app.Application
import android.os.Looper
import android.os.Message
import app.base.log.Logger2
import chain.handler.FeatureHandler
import app.sandbox.api.base.core.chain.handler.InstallHandler
import chain.handler.PermissionHandler
import app.util.ErrorConverter
import com.bytedance.bdp.appbase.service.shortcut.processer.ProcessInstall

class ProcessChainInstall(context: AppContext,
                          request: ShortcutRequest,
                          looper: Looper) : ProcessChain(context, request, looper) {

    val tag = "ProcessChainInstall"
    /**
     * Moves from STATE_INIT to STATE_INSTALLING when the start message runs, then to
     * STATE_FINISHED in finish. It is written only through setState, under the chain's lock.
     */
    private var state = STATE_INIT
    var installer: ApkInstaller? = null

    @Volatile
    var finished = false
    /**
     * scheduleRetry sets this and nothing here clears it, so a chain schedules at most one retry.
     */
    var retryScheduled = false

    override fun start(listener: ProcessChain.Listener?) {
        super.start(listener)

        sendDelayed(MSG_START_INSTALL, 0)
        sendDelayed(MSG_INSTALL_TIMEOUT, DEFAULT_TIMEOUT_2)

        // An installer assigned before start is kept; a new one is made only when none exists.
        if (null == installer) {
            installer = ApkInstaller()
        }

        installer?.setActivity(context.currentActivity)
        // The cast throws ClassCastException if context.context is not the Application.
        installer?.register(context.context as Application, InstallListener(this))
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_START_INSTALL -> {
                setState(STATE_INSTALLING)
                try {
                    Logger2.info(tag, "current thread:" + Thread.currentThread().name)
                    if (!request.isLegacy) {
                        ReportHelper.reportStart(context, ReportHelper.buildParams(request.getParams()))
                    }

                    val installHandler = ProcessInstall(this, null)

                    // Each handler is given the next one, so processing that starts at
                    // featureHandler can pass to permission, install and then ProcessInstall.
                    // handlers keeps them in the same order so that release can reset them.
                    val installHandler2 = InstallHandler(this, installHandler)
                    val permissionHandler = PermissionHandler(this, installHandler2)
                    val featureHandler = FeatureHandler(this, permissionHandler)

                    handlers.add(featureHandler)
                    handlers.add(permissionHandler)
                    handlers.add(installHandler2)
                    handlers.add(installHandler)
                    featureHandler.process(null)
                } catch (ex: Exception) {
                    Logger2.error(tag, ex)
                    // Any exception while building or running the chain ends it with
                    // NATIVE_EXCEPTION.
                    finish(InstallResult.NATIVE_EXCEPTION, ex)
                }
            }
            MSG_INSTALL_TIMEOUT -> {
                // When the timeout fires, an install already visible on the device still counts as
                // INSTALL_SUCCESS; only otherwise is the result TIME_OUT.
                val result = if (ShortcutUtils.checkInstalled(context.context,
                                request.getTask()).isInstalled) InstallResult.INSTALL_SUCCESS else InstallResult.TIME_OUT
                finish(result, null)
            }
            MSG_SCHEDULE_RETRY -> {
                scheduleRetry()
            }
            MSG_FINISH -> {
                destroy()
            }
            else -> {
            }
        }
        return false
    }

    fun scheduleRetry() {
        if (!finished && request.isReady && !retryScheduled) {
            retryScheduled = true
            val runnable = RetryTask(this)
            ThreadUtils.runOnMain(runnable)
        }
    }

    override fun finish(state: InstallResult, info: Any?) {
        Logger2.info(tag, "onCompleted$state")
        setState(STATE_FINISHED)

        // Removing the pending timeout keeps it from calling finish a second time after a result
        // has already arrived.
        if (handler.hasMessages(MSG_INSTALL_TIMEOUT)) {
            handler.removeMessages(MSG_INSTALL_TIMEOUT)
        }

        // Results are grouped by their position in InstallResult: failures first, successes after.
        when (state.ordinal) {
            // An ordinal in neither group, 12 or above, only logs and sets the state; it neither
            // reports nor notifies.
            0, 1, 2, 3, 7, 8, 9, 10, 11 -> {
                // A Throwable is turned into stack-trace text by ErrorConverter and appended to
                // the description; any other info adds nothing.
                val errInfo = if (info is Throwable)
                    ErrorConverter.stackTraceString(info, 0, 5) else ""
                ReportHelper.reportResult(context, "fail", state.getDesc() + errInfo,
                        ReportHelper.buildParams(request.getParams()), "shortcut")


                // USER_CANCEL and TIME_OUT end without a retry. Other failures go to
                // scheduleRetry, which still needs the request to be ready and no retry already
                // scheduled.
                if (state != InstallResult.USER_CANCEL && state != InstallResult.TIME_OUT) {
                    scheduleRetry()
                }

                notifyFailed(state)

            }
            // Success is reported under the "apk" category, while failures use "shortcut".
            4, 5, 6 -> {
                ReportHelper.reportResult(context, "success", state.getDesc(),
                        ReportHelper.buildParams(request.getParams()), "apk")

                complete(null)
            }
        }
    }

    override fun release() {
        // The handlers are reset and the list is cleared before the installer unregisters, and
        // destroy runs through MSG_FINISH 500 ms later on the same looper.
        for (handler in handlers) {
            handler.reset()
        }
        handlers.clear()
        installer?.unregister(context.context as Application)
        sendDelayed(MSG_FINISH, 500)
    }

    fun setState(state: Int) {
        // Both accessors lock the chain object, so a thread other than the looper reads a state
        // that was fully written.
        synchronized(this) {
            this.state = state
        }
    }

    fun getState(): Int {
        synchronized(this) {
            return state
        }
    }

    companion object {

        private const val MSG_START_INSTALL = 1000
        private const val MSG_INSTALL_TIMEOUT = 1001
        private const val MSG_SCHEDULE_RETRY = 1002
        private const val MSG_FINISH = 1003

        private const val STATE_INIT = 0
        private const val STATE_INSTALLING = 1
        private const val STATE_FINISHED = 3

        private const val DEFAULT_TIMEOUT_2 = 3000L
    }

}

/** The chain of a shortcut request that ShortcutManager2 runs at once: the same steps. */
typealias ProcessChainShortcut = ProcessChainInstall
