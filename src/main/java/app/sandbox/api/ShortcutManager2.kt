/*
 * Starts shortcut install chains for a mini-app and routes their outcomes to ShortcutCallback.
 * runRequest starts a chain directly. enqueue goes through RequestQueue, which runs one chain at a
 * time on a single lazily created handler thread and merges the callbacks of requests that
 * identify as the same task. A queued chain's prompt shows the guide dialog, and its completion
 * leaves the task in pendingTask. When the app returns to the foreground after
 * setInSysConfigurationActivity flagged a trip to settings, that task is enqueued again as a new
 * request.
 */
package app.sandbox.api

import android.app.Activity
import android.app.Dialog
import app.base.log.Logger2
import app.host.core.foreground.ForegroundMonitor
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicInteger

class ShortcutManager2(private val context: AppContext) {


    private val tag = "ShortcutManager"
    private val keyPrefix = "bdp_shortcut#"
    private val requestCounter = AtomicInteger()
    /**
     * Lazy creation runs once, so the counter is read once and the name is "bdp_shortcut#1". This
     * thread's looper runs every chain the manager starts.
     */
    private val handlerThread by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        IdGenerator.generate("$keyPrefix${requestCounter.incrementAndGet()}", 0)
    }

    private val queue by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RequestQueue()
    }

    /**
     * Written by chain callbacks and read by the foreground listener, which may run on different
     * threads.
     */
    @Volatile private var pendingTask: PendingTask? = null
    var pendingFlag: Boolean = false
    var dialog: Dialog? = null

    init {
        registerBackgroundListener()
    }

    fun getContext(): AppContext {
        return context
    }

    fun runRequest(request: ShortcutRequest, callback: ShortcutCallback?) {
        // This path skips RequestQueue: duplicate requests are not merged and nothing waits for a
        // running chain.
        ProcessChainShortcut(context, request, handlerThread.looper).start(object : ProcessChain.Listener() {

            override fun onComplete(resultType: InstallResult) {
                // Every completion, success included, reaches onShortcutError with the mapped
                // value; only onInstalled delivers info.
                callback?.onShortcutError(mapResultType(resultType))
            }

            override fun onInstalled(info: ShortcutCallback.ShortcutInfo?) {
                callback?.onShortcutInfo(info)
            }
        })
    }

    // Maps by position in InstallResult.
    private fun mapResultType(result: InstallResult): ShortcutCallback.ShortcutError {

        // For example, ordinal 1 gives PERMISSION_DENY, 2 gives FAIL, 3 gives FEATURE_UNSUPPORTED
        // and 9 gives TIMEOUT.
        return when (result.ordinal) {
            0, 1 -> {
                ShortcutCallback.ShortcutError.PERMISSION_DENY
            }
            3 -> {
                ShortcutCallback.ShortcutError.FEATURE_UNSUPPORTED
            }
            9 -> {
                ShortcutCallback.ShortcutError.TIMEOUT
            }
            else -> {
                ShortcutCallback.ShortcutError.FAIL
            }
        }
    }


    fun enqueue(request: ShortcutRequest, callback: ShortcutCallback?) {
        queue.enqueue(request, callback)
    }

    private fun cancelPending() {
        val ctn = context.getService(ShortcutManager::class.java)
        // This runs only when a completed chain left a task. The task is re-enqueued with 4 and no
        // callback, and is cleared so one return to the foreground enqueues it once.
        pendingTask?.let {
            ctn.enqueue(ShortcutRequest(4, it), null)
            pendingTask = null
        }
    }

    private fun showDialog() {
        // A null dialog or one that is not showing leads to a new dialog; a dialog already on
        // screen is kept.
        if (dialog?.isShowing != true) {
            dialog = ShortcutDialogs.createShortcutDialog(context, ConfirmDialogListener(this))
        }
    }


    fun registerBackgroundListener() {
        app.host.core.AppContext.getInstance().foregroundMonitor.addListener(object : ForegroundMonitor.Listener {


            override fun onForeground() {
                // The flag is cleared before cancelPending, so a later onForeground without a new
                // settings trip enqueues nothing.
                if (pendingFlag) {
                    pendingFlag = false
                    cancelPending()
                }
            }

            override fun onBackground() {
                Logger2.info(tag, "onBackground")
            }
        })
    }

    /** The activity the mini-app shows on, where the guide dialog shows. */
    fun getActivity(): Activity? = context.currentActivity

    companion object {
        /** The user went to the phone's settings from the guide: the next return asks again. */
        @JvmStatic
        fun setInSysConfigurationActivity(manager: ShortcutManager2, inSettings: Boolean) {
            manager.pendingFlag = inSettings
        }

        @JvmStatic
        fun setDialog(manager: ShortcutManager2, dialog: Dialog?) {
            manager.dialog = dialog
        }
    }

    inner class RequestQueue {
        /**
         * running only ever holds 0 or this value, so it works as a busy flag.
         */
        val maxConcurrent = 1
        val waitingCallbacks = LinkedHashMap<String, ArrayList<ShortcutCallback>>()
        val pending: Queue<ShortcutRequest> = LinkedList<ShortcutRequest>()

        private var _running = 0
        /**
         * The accessors lock the queue object, the same lock that enqueue, addCallback and
         * dispatchNext take, which Kotlin allows to be re-entered.
         */
        var running: Int
            get() = synchronized(this) { _running }
            set(value) = synchronized(this) { _running = value }

        fun enqueue(request: ShortcutRequest, callback: ShortcutCallback?) {
            // The callback and request are recorded before the busy check, so a request that
            // arrives while a chain runs waits in pending until complete calls dispatchNext.
            addCallback(request, callback)
            synchronized(this) {
                if (running != 0) {
                    return
                }
                running = maxConcurrent
            }
            // The chain is started outside the lock, because only taking the next request and
            // setting running need it.
            dispatchNext()
        }

        inner class QueueCallback(private val request: ShortcutRequest) : ProcessChain.Listener() {


            override fun onInstalled(info: ShortcutCallback.ShortcutInfo?) {
                complete(request, InstallResult.INSTALL_SUCCESS, info)
            }

            override fun onPrompt() {
                showDialog()
            }

            override fun onComplete(result: InstallResult) {
                complete(request, result)
                // The task is stored after complete, so cancelPending can re-enqueue it when the
                // user comes back from settings.
                pendingTask = request.getTask()
            }

        }

        fun addCallback(request: ShortcutRequest, callback: ShortcutCallback?) {
            val id = ShortcutUtils.identify(request.getTask())
            synchronized(this) {
                // Only the first request for an id joins pending. For example, enqueuing the same
                // task twice before it finishes runs one chain whose completion reaches both
                // callbacks.
                var list = waitingCallbacks[id]
                if (null == list) {
                    list = ArrayList()
                    pending.offer(request)
                    waitingCallbacks[id] = list
                }

                // A null callback still creates the id's list, so the request runs without anyone
                // being notified.
                if (null != callback) {
                    list.add(callback)
                }
            }
        }

        fun dispatchNext() {
            val process = synchronized(this) {
                val p = pending.poll()
                // An empty queue resets running to 0, so the next enqueue starts dispatching
                // again.
                running = if (p != null) maxConcurrent else 0
                p
            }

            if (null != process) {
                ProcessChainInstall(context, process, handlerThread.looper).start(
                        QueueCallback(process))
            }
        }

        fun complete(request: ShortcutRequest, result: InstallResult) {
            complete(request, result, null)
        }

        private fun complete(request: ShortcutRequest, result: InstallResult, info: ShortcutCallback.ShortcutInfo?) {
            val id = ShortcutUtils.identify(request.getTask())
            val list = synchronized(this) {
                // The list is removed under the lock and the callbacks run outside it; a later
                // request for the same id starts a fresh list and a new chain.
                waitingCallbacks.remove(id)
            }

            list?.forEach {
                // Only ordinal 6 delivers onShortcutInfo; every other result is mapped through
                // mapResultType.
                if (result.ordinal != 6) {
                    it.onShortcutError(mapResultType(result))
                } else {
                    it.onShortcutInfo(info)
                }
            }

            list?.clear()
            // The next request is dispatched even when no list was found for this id, so the queue
            // keeps moving.
            dispatchNext()
        }
    }
}
