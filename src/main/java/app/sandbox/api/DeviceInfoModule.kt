/*
 * Supplies DeviceInfoService with device details through a private provider built on the
 * HostProvider's application context. Each getter reads its source when called: view info and CPU
 * count from helpers, language from LocaleManager, scores from stored settings, signal from
 * WifiManager and model from DeviceUtil. The provider keeps no values of its own between calls.
 */
package app.sandbox.api

import android.content.Context
import android.net.wifi.WifiManager
import android.text.TextUtils
import androidx.annotation.AnyThread
import app.host.HostProvider
import app.util.StringUtils
import base.util.system.SystemInfoUtil

class DeviceInfoModule(context: HostProvider): DeviceInfoService(context) {
    /**
     * Built once per module, so getInfoProvider hands out the same provider on every call.
     */
    private val infoProvider2: DeviceInfoProvider = DeviceInfoProvider(context)

    @AnyThread
    override fun getInfoProvider(): BaseDeviceInfoProvider {
        return infoProvider2
    }

    private class DeviceInfoProvider(private val hostProvider: HostProvider): BaseDeviceInfoProvider() {
        override fun getViewInfo(): BaseDeviceInfoProvider.ViewInfo {
            return SystemInfoUtil.getViewInfo(hostProvider.applicationContext)
        }

        override fun getLanguage(): String? {
            val localeManger = LocaleManager.getInst()
            val language = localeManger.currentLocale
            // Gives "en_US" for a locale with a country, "en" when the country is empty, and null
            // when LocaleManager has no current locale.
            return if (language != null) {
                val prefix = language.language

                val suffix = language.country

                if (!TextUtils.isEmpty(suffix)) {
                    "${prefix}_$suffix"
                } else prefix
            } else null
        }

        override fun getCPUCount(): Int {
            return StringUtils.getCpuCount(hostProvider.applicationContext)
        }

        override fun getDeviceScores(): BaseDeviceInfoProvider.DeviceScores {
            val jobj = SettingsManager.getJsonObject(
                hostProvider.applicationContext,
                Settings.BDP_DEVICE_SCORES
            )
            // prepare() runs on every call, before the scores are read and whether or not stored
            // scores exist.
            ActivityTracker.getInst().prepare()
            var cpu = 0.0
            var gpu = 0.0
            var memory = 0.0
            var overall = 0.0
            if (jobj != null) {
                // A field keeps 0.0 unless its string form differs from "0": a missing key reads
                // as the default "0", "7.5" gives 7.5, and non-numeric text falls back to 0.0 in
                // optDouble.
                if ("0" != jobj.optString("cpu", "0")) {
                    cpu = jobj.optDouble("cpu", 0.0)
                }
                if ("0" != jobj.optString("gpu", "0")) {
                    gpu = jobj.optDouble("gpu", 0.0)
                }
                if ("0" != jobj.optString("memory", "0")) {
                    memory = jobj.optDouble("memory", 0.0)
                }
                if ("0" != jobj.optString("overall", "0")) {
                    overall = jobj.optDouble("overall", 0.0)
                }
            }
            return BaseDeviceInfoProvider.DeviceScores(cpu, gpu, memory, overall)
        }

        override fun getWifiLevel(): Int {
            val wifiManager = hostProvider.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val singalLevel = wifiManager.connectionInfo.rssi

            // RSSI in dBm maps to 4 for 0 down to -50, 3 down to -70, 2 down to -80, 1 down to
            // -100, and 0 for anything positive or below -100; -65 gives 3.
            return if (singalLevel <= 0 && singalLevel >= -50) {
                4
            } else if (singalLevel < -50 && singalLevel >= -70) {
                3
            } else if (singalLevel < -70 && singalLevel >= -80) {
                2
            } else if (singalLevel < -80 && singalLevel >= -100) {
                1
            } else 0
        }

        override fun getDeviceModel(): String? {
            return DeviceUtil.getModel()
        }
    }

}
