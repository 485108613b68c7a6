package app.sandbox.api

import android.os.Handler
import android.os.Looper
import app.common.util.DeviceUtils
import chain.handler.ChainHandler

/** What the steps of a shortcut chain (chain.handler) see of it. */
interface Chain {
    val host: AppContext
    val request: ShortcutRequest
    /** The Android permissions a shortcut needs. */
    val permissions: List<String>

    fun addFeature(feature: Features)

    fun finish(result: ChainResult, data: Any?)
}

/**
 * The run of one shortcut request through its steps on a looper: it tells its listener of the
 * end, a failure (with a prompt to the phone's settings first when the phone refuses the
 * permission) or the shortcut added, and releases its steps.
 */
abstract class ProcessChain(val context: AppContext, override val request: ShortcutRequest, looper: Looper) :
    Chain, Handler.Callback {
    val handler = Handler(looper, this)
    val handlers = ArrayList<ChainHandler>()
    private val features = ArrayList<Features>()
    private var listener: Listener? = null

    override val host: AppContext
        get() = context

    override val permissions = listOf("com.android.launcher.permission.INSTALL_SHORTCUT")

    override fun addFeature(feature: Features) {
        features.add(feature)
    }

    open fun start(listener: Listener?) {
        this.listener = listener
    }

    fun sendDelayed(what: Int, delayMillis: Long) {
        handler.sendEmptyMessageDelayed(what, delayMillis)
    }

    /** The listener hears of the end on the main thread, where the guide dialog shows. */
    fun notifyFailed(result: InstallResult) {
        ThreadUtils.runOnMainThread {
            if (result == InstallResult.ROM_PERMISSION_DENY) listener?.onPrompt()
            listener?.onComplete(result)
        }
        release()
    }

    fun complete(info: ShortcutCallback.ShortcutInfo?) {
        ThreadUtils.runOnMainThread { listener?.onInstalled(info) }
        release()
    }

    /** Drops what is left on the looper. */
    fun destroy() {
        handler.removeCallbacksAndMessages(null)
    }

    abstract fun release()

    abstract class Listener {
        open fun onComplete(resultType: InstallResult) {}

        open fun onInstalled(info: ShortcutCallback.ShortcutInfo?) {}

        /** The phone refused: the user is to be shown the way to its settings. */
        open fun onPrompt() {}
    }
}

/** The phone a shortcut is added on: its brand, whose launcher it is. */
class Features private constructor(val brand: String) {
    companion object {
        @JvmStatic
        fun create() = Features(DeviceUtils.getBrand())
    }
}
