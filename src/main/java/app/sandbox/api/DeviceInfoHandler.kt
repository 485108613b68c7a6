/*
 * Gathers device and screen facts into a JSON object for the sandbox and adds the host app's name.
 * buildJson calls buildDeviceInfo, then reads appName from the host settings service. It expects
 * that service to exist and its settings to be an EnvConfig: a missing service throws from !!, and
 * any other settings type throws ClassCastException.
 */
package app.sandbox.api

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import app.host.HostProvider
import app.plugin.manager.PluginManager
import app.util.StringUtils
import app.runtime.util.UIUtils
import org.json.JSONObject

class DeviceInfoHandler(context: HostProvider) : SystemInfoProvider(context) {
    override fun buildJson(context: Context): JSONObject {
        val res = buildDeviceInfo(context)
        val sv = PluginManager.getInstance().getService(HostSettingsService::class.java)!!.settings
        res.put("appName", (sv as EnvConfig).appName)
        return res
    }

    fun buildDeviceInfo(context: Context): JSONObject {
        // Width is divided by display density, and height is scaled by the same ratio to keep the
        // aspect. For example, width 1080 and height 2340 at density 3.0 give 360 and
        // 2340*360/1080 = 780.
        val screenWidth = StringUtils.getScreenWidth(context) / context.resources.displayMetrics.density
        val screenHeight = StringUtils.getScreenHeight(context) * screenWidth / StringUtils.getScreenWidth(context)
        val info = JSONObject()
        info.put("brand", Build.BRAND)
        info.put("model", Build.MODEL)
        info.put("pixelRatio", context.resources.displayMetrics.density)
        info.put("screenWidth", screenWidth.toInt())
        info.put("screenHeight", screenHeight.toInt())
        // The window size is reported equal to the screen size, and both are truncated to Int.
        info.put("windowWidth", screenWidth.toInt())
        info.put("windowHeight", screenHeight.toInt())
        info.put("statusBarHeight", UIUtils.px2Dip(context, StringUtils.getStatusBarHeight(context)))
        info.put("fontSizeSetting", StringUtils.getFontScale(context))
        info.put("version", StringUtils.getVersion(context))
        info.put("battery", (context.getSystemService("batterymanager") as BatteryManager).getIntProperty(4))
        val sys = Build.VERSION.RELEASE.trim()
        // The system field is left out when the trimmed release string is empty.
        if (sys.length > 0) {
            info.put("system", sys)
        }
        info.put("platform", "Android")
        return info
    }
}
