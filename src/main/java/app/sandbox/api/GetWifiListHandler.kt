package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONArray

class GetWifiListHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val wifiHelper = getServices()[SensorService::class.java].wifiHelper
        // Only the "onGetWifiList" api starts a scan; every other api name stops the helper.
        if (TextUtils.equals(apiName, "onGetWifiList")) {
            wifiHelper.scan(object : WifiListListener {
                override fun onWifiList(wifiInfoList: List<WifiInfo>) {
                    val jsonArray = JSONArray()
                    wifiInfoList.forEach {
                        // Invalid entries are skipped, so the list sent out may be empty.
                        if (it.isValid) {
                            val apiContext = ApiContext()
                            apiContext.put("SSID", it.sSID)
                            apiContext.put("BSSID", it.bSSID)
                            apiContext.put("secure", it.isSecure)
                            apiContext.put("signalStrength", it.signalStrength)
                            jsonArray.put(apiContext.getJsonObject())
                        }
                    }
                    val apiContext = ApiContext()
                    apiContext.put("wifiList", jsonArray)
                    // Scan results go out as an "onGetWifiList" event, not as this call's reply.
                    apiInvokeInfo.getApiRuntime().dispatch(
                        Builder.create(
                            host,
                            "onGetWifiList",
                            EventParams(apiContext)
                        ).build()
                    )
                }
            })
        } else {
            wifiHelper.stop()
        }
        // Runs after scan() returns, so the reply never carries the list.
        sendEmpty()
    }
}
