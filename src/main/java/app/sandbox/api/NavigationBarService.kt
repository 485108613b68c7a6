/*
 * Changes the title, title color and bar colors of the current activity, each change posted
 * through ApiAsyncService and run only while that activity exists and is not finishing.
 */
package app.sandbox.api

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import app.host.HostProvider
import app.plugin.manager.PluginManager

/**
 * The navigation bar of the activity the card shows on: its action bar and status bar. Without
 * an activity the call fails with code 2.
 */
class NavigationBarService(context: HostProvider) : UiService(context) {
    private fun onPage(callback: DialogCallback, change: (Activity) -> Unit) =
        PluginManager.getInstance().getService(ApiAsyncService::class.java)!!.post {
            // The activity is read when the posted block runs, not when the call is made.
            val activity = host.currentActivity
            if (activity == null || activity.isFinishing) {
                callback.onFailed(2, "no page shows the navigation bar")
            } else {
                change(activity)
                callback.onSuccess()
            }
        }

    override fun showTitleDialog(title: String, callback: DialogCallback) = onPage(callback) {
        it.title = title
    }

    override fun setBarColors(frontColor: Int, backgroundColor: Int, callback: DialogCallback) = onPage(callback) {
        // The background color goes to the status bar and to the AppCompat support action bar,
        // else the framework action bar.
        it.window.statusBarColor = backgroundColor
        (it as? AppCompatActivity)?.supportActionBar?.setBackgroundDrawable(ColorDrawable(backgroundColor))
            ?: it.actionBar?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        it.setTitleColor(frontColor)
    }
}
