package app.sandbox.api.base.core.chain.handler

import android.content.pm.ShortcutInfo
import app.sandbox.api.Chain
import app.sandbox.api.ChainResult
import app.sandbox.api.ShortcutUtils
import chain.handler.ChainHandler
import com.bytedance.bdp.appbase.service.shortcut.processer.ProcessInstall

/**
 * The step before the pin request: a shortcut the launcher has already ends the chain, updated
 * to the app's name and schema when the request is an update; any other goes on to be pinned.
 */
class InstallHandler(chain: Chain, next: ChainHandler?) : ChainHandler(chain, next) {
    override fun process(mode: Mode?) {
        val context = chain.host.context
        val task = chain.request.getTask()
        if (!ShortcutUtils.checkInstalled(context, task).isInstalled) {
            proceed(mode)
            return
        }
        if (chain.request.isUpdated) {
            val shortcut: ShortcutInfo = ProcessInstall.shortcutOf(context, task)
            context.getSystemService(android.content.pm.ShortcutManager::class.java)!!.updateShortcuts(listOf(shortcut))
            finish(ChainResult.INSTALL_SUCCESS, null)
        } else {
            finish(ChainResult.ALREADY_INSTALLED, null)
        }
    }

    override fun reset() {
    }
}
