/*
 * Runnable that shows the host UI service's confirm dialog over the strategy's current activity.
 * The message is built from the app name, and the dialog's success and failure map to onConfirm
 * and onCancel.
 */
package app.sandbox.api

import android.app.Activity
import app.runtime.util.UIUtils
import app.map.callback.ResultListener
import app.plugin.manager.PluginManager
import com.tt.miniapp.R

class LaunchConfirmRunnable(
    private val launcher: LaunchAppStrategy,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
): Runnable {
    override fun run() {
        // getService must return a service and currentActivity must be an Activity; otherwise the
        // !! or the cast throws on the thread running this.
        PluginManager.getInstance().getService(HostUiService::class.java)!!.showConfirmDialog(launcher.appContext.currentActivity as Activity,
            null,
            "",
            String.format(UIUtils.getString(R.string.microapp_m_launch_to_app), launcher.mParam.appName),
            true,  UIUtils.getString(R.string.microapp_m_map_dialog_cancel),  "",
            UIUtils.getString(R.string.microapp_m_brand_permission_ok), "", object: ResultListener {
                override fun onFailure() {
                    onCancel()
                }

                override fun onSuccess() {
                    onConfirm()
                }
            }
        );
    }
}
