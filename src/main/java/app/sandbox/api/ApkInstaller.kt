package app.sandbox.api

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.os.Build

/**
 * Hears the launcher's answer to a pin request: the broadcast of the IntentSender that
 * resultSender gives, for the shortcut it names, while a listener is registered.
 */
class ApkInstaller {
    var activity: Activity? = null
        private set

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun register(application: Application, listener: InstallListener) {
        this.listener = listener
        val filter = IntentFilter(action(application))
        if (Build.VERSION.SDK_INT >= 33) application.registerReceiver(listener, filter, Context.RECEIVER_NOT_EXPORTED)
        else application.registerReceiver(listener, filter)
    }

    fun unregister(application: Application) {
        listener?.let { application.unregisterReceiver(it) }
        listener = null
    }

    private var listener: InstallListener? = null

    companion object {
        const val EXTRA_ID = "shortcut_id"

        private fun action(context: Context) = context.packageName + ".SHORTCUT_PINNED"

        /** What the launcher sends once it pinned the shortcut of this id. */
        @JvmStatic
        fun resultSender(context: Context, id: String): IntentSender {
            val intent = Intent(action(context)).setPackage(context.packageName).putExtra(EXTRA_ID, id)
            return PendingIntent.getBroadcast(context, id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).intentSender
        }
    }
}

/** The chain's ear for the launcher's answer: its shortcut pinned ends it a success. */
class InstallListener(private val chain: ProcessChain) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getStringExtra(ApkInstaller.EXTRA_ID) == ShortcutUtils.identify(chain.request.getTask())) {
            chain.finish(InstallResult.INSTALL_SUCCESS, null)
        }
    }
}

/** Asks once more, through the shortcut service's queue, for a request whose chain failed. */
class RetryTask(private val chain: ProcessChain) : Runnable {
    override fun run() {
        chain.context.getService(ShortcutManager::class.java).enqueue(ShortcutRequest(4, chain.request.getTask()), null)
    }
}
