package com.tt.miniapp.game.more

import android.app.AlertDialog
import android.content.Context
import app.core.appbrand.sdk.launch.AppbrandLauncher
import app.platform.runtime.AppContext
import app.sandbox.api.AdHost
import app.sandbox.api.MGDataManager
import app.sandbox.api.MoreGamesBridge

/**
 * The more-games box of the running game: a more-games button opens it on the activity the game
 * shows on, listing the games of the launch options the game gave (MGDataManager); a tap on one
 * opens that game through the platform's opener. The tap and the closing go to the game as events.
 */
class MoreGameManager private constructor() {
    private var callbackRuntime: AdHost? = null

    /** The runtime of the game that opened the box last: the one its events go to. */
    fun getCallbackApiRuntime(): AdHost? = callbackRuntime

    /** The activity the game shows on, else the host's context. */
    fun getContext(): Context = AppContext.getInst().host.let { it.currentActivity ?: it.context }

    fun onV2EntranceTrigger(from: String, bridge: MoreGamesBridge) {
        callbackRuntime = bridge.runtime
        val activity = AppContext.getInst().host.currentActivity ?: return
        val options = MGDataManager.inst().appLaunchOptions
        val appIds = (0 until (options?.length() ?: 0)).mapNotNull { options?.optJSONObject(it)?.optString("appId") }
        AlertDialog.Builder(activity)
            .setTitle("更多游戏")
            .setItems(appIds.toTypedArray()) { _, which ->
                val opened = AppbrandLauncher.open(activity, "sslocal://microgame?app_id=" + appIds[which])
                bridge.reportMoreGamesItemClick(if (opened != null) 0 else 1, if (opened != null) null else "open fail", from)
            }
            .setOnDismissListener { bridge.reportMoreGamesClose(from) }
            .show()
    }

    companion object {
        private val inst = MoreGameManager()

        @JvmStatic
        fun inst(): MoreGameManager = inst
    }
}
