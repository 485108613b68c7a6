package app.brand.core.ui.floatbutton

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import app.host.HostProvider
import app.sandbox.api.AppInfo
import com.tt.miniapp.R

/**
 * The host's gold float button that a mini-app asked for (callHostMethod "_show_gold_float_btn_"):
 * a button at the right edge over the activity's content.
 */
object FloatButtonManager {
    @JvmStatic
    fun showFloatButton(appInfo: AppInfo, miniAppContext: HostProvider, activity: Activity, rootView: ViewGroup) {
        val button = Button(activity)
        button.text = "金币"
        button.id = R.id.microapp_m_anchor_btn
        rootView.addView(button, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }
}
