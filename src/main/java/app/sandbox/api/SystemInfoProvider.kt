package app.sandbox.api

import android.content.Context
import app.host.HostProvider
import org.json.JSONObject

/**
 * The device info service that also builds the system info a mini-app asks for (getSystemInfo).
 */
abstract class SystemInfoProvider(context: HostProvider) : DeviceInfoService(context) {
    abstract fun buildJson(context: Context): JSONObject
}
