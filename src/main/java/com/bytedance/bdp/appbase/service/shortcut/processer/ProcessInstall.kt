package com.bytedance.bdp.appbase.service.shortcut.processer

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.net.Uri
import app.sandbox.api.ApkInstaller
import app.sandbox.api.Chain
import app.sandbox.api.ChainResult
import app.sandbox.api.PendingTask
import chain.handler.ChainHandler

/**
 * The last step of a shortcut chain: asks the launcher to pin the shortcut. The launcher's
 * answer (ApkInstaller's broadcast) or the chain's timeout ends the chain; a launcher that takes
 * no request ends it a failure at once.
 */
class ProcessInstall(chain: Chain, next: ChainHandler?) : ChainHandler(chain, next) {
    override fun process(mode: Mode?) {
        val context = chain.host.context
        val task = chain.request.getTask()
        val launcher = context.getSystemService(android.content.pm.ShortcutManager::class.java)!!
        if (!launcher.requestPinShortcut(shortcutOf(context, task), ApkInstaller.resultSender(context, task.id))) {
            finish(ChainResult.INSTALL_FAIL, null)
        }
    }

    override fun reset() {
    }

    companion object {
        /** The launcher's shortcut of the task: its id, the app's name, and its schema to open. */
        @JvmStatic
        fun shortcutOf(context: Context, task: PendingTask): ShortcutInfo =
            ShortcutInfo.Builder(context, task.id)
                .setShortLabel(task.appName.ifEmpty { task.id })
                .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(task.schema)).setPackage(context.packageName))
                .build()
    }
}
