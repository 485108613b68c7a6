/*
 * Starts or stops forwarding Wi-Fi scan results, depending on which API name this handler was
 * built for. For "onGetWifiList" it sets a scan listener on the SensorService's Wi-Fi service.
 * That listener turns each scan into a JSON list and dispatches it as an "onGetWifiList" event.
 * Any other name removes the listener. Either way the call itself answers empty.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONArray
import org.json.JSONObject

class GetWifiListHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val wifiHelper = apiRuntime.getService(SensorService::class.java).wifiService()
        // Only the "onGetWifiList" api listens to the scans; every other api name stops listening.
        if (TextUtils.equals(apiName, "onGetWifiList")) {
            wifiHelper.setWifiListScanListener(object : WifiService.WifiListScanListener {
                override fun onWifiList(wifiInfoList: List<WifiService.WifiInfo>) {
                    val jsonArray = JSONArray()
                    wifiInfoList.forEach {
                        // Entries that are not valid are dropped, so a scan with no valid networks
                        // yields an empty array.
                        if (it.isValid) {
                            val apiContext = ApiContext()
                            apiContext.put("SSID", it.ssid)
                            apiContext.put("BSSID", it.bssid)
                            apiContext.put("secure", it.isSecure)
                            apiContext.put("signalStrength", it.signalStrength)
                            // Each entry goes through its string form so the array holds real
                            // JSONObject values.
                            jsonArray.put(JSONObject(apiContext.toString()))
                        }
                    }
                    // The list is always wrapped under "wifiList", even when it is empty.
                    val apiContext = ApiContext()
                    apiContext.put("wifiList", jsonArray)
                    apiInvokeInfo.apiRuntime.dispatch(
                        ApiInvokeInfo.Builder.create(
                            apiRuntime,
                            "onGetWifiList",
                            DataStorageProvider(apiContext)
                        ).build()
                    )
                }
            })
        } else {
            wifiHelper.removeWifiListScanListener()
        }
        // Runs after the listener is set, so the reply never carries the list.
        sendEmpty()
    }
}
