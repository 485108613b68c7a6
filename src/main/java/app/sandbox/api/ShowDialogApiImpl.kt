package app.sandbox.api

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.host.HostProvider
import app.plugin.manager.PluginManager

/**
 * The host's encourage card, shown on the main thread over the card's activity to the user signed
 * in to the host: "领取" takes it, "关闭" or the back key closes it (-1, cancel). A user who hasn't
 * signed in gets none (-7, not login).
 */
class ShowDialogApiImpl(context: HostProvider) : ShowDialogApiBase(context) {
    override fun showDialog(activity: FragmentActivity, listener: EncourageCardListener) {
        if (PluginManager.getInstance().getService(AccountService::class.java)?.userInfo?.isLogin != true) {
            listener.onError(-7, "not login")
            return
        }
        PluginManager.getInstance().getService(ApiAsyncService::class.java)!!.post {
            AlertDialog.Builder(activity).setTitle("激励卡片")
                .setPositiveButton("领取") { _, _ -> listener.onSuccess() }
                .setNegativeButton("关闭") { _, _ -> listener.onError(-1, "cancel") }
                .setOnCancelListener { listener.onError(-1, "cancel") }
                .show()
        }
    }
}
