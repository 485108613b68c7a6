package com.bytedance.bdp.cpapi.lynx.service.impl.netstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.sandbox.api.ApiContext2
import app.sandbox.api.NamedApi
import wifi.WifiProvider
import app.util.NetUtil
import app.lynx.bridge.LynxBridgeContext
import org.json.JSONObject

class NetStateServiceImpl(baContext: ApiContext2): NamedApi(baContext) {
    init {
        WifiProvider(baContext)
    }
    private var pendingRefresh: Runnable? = null
    private var lastChangeTime: Long = 0
    private var isConnected = false
    private var networkType: String? = null
    val mainHandler = Handler(Looper.getMainLooper())
    private val debounceDelayMs = 1000L
    val refresher = NetStateRefresher()

    init {
        NetworkBroadcastReceiver()
    }

    inner class NetworkBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // 在每次网络变化的时候刷新缓存
            mainHandler.removeCallbacks(refresher)
            // Removing before posting collapses a burst of broadcasts, so only one refresh runs,
            // 500 ms after the last broadcast.
            mainHandler.postDelayed(refresher, 500L)
        }
    }

    inner class NetStateRefresher : Runnable {
        override fun run() {
            refreshNetworkState()
        }
    }


    /**
     * 根据当前的网络状态，决定是否立即刷新网络信息
     */
    fun refreshNetworkState() {
        val curNetworkIsConnected = NetUtil.isNetAvailable(apiContext.context.applicationContext)
        // getApiName yields the network type: "none", "wifi", "unknown" or the cellular
        // generation.
        val curNetworkType = getApiName()
        // An unchanged state within 1000 ms of the last change only moves the timestamp. If the
        // same state is seen at 0 ms and at 800 ms, nothing is sent. If it is seen again at 2500
        // ms, it is sent again.
        val now = System.currentTimeMillis()

        // 没有变化
        if (isConnected == curNetworkIsConnected && curNetworkType == networkType && now - lastChangeTime <= debounceDelayMs) {
            // 有可能发生了多次相同的网络状态变化，此时只更新时间戳即可
            lastChangeTime = now
            return
        }

        // networkType为第一次更新，没必要通知网络变化
        val tmpNetworkType = networkType
        // 更新networkType和禁网值
        isConnected = curNetworkIsConnected
        networkType = curNetworkType
        // The first reading only seeds the cached state; no event is sent for it.
        if (tmpNetworkType == null) {
            return
        }

        lastChangeTime = now
        // 如果直接变成了“无网”，说明可能出现断网，此时需要进行防抖
        if (curNetworkType == "none") {
            val task = Runnable { sendNetworkStatus(curNetworkType, curNetworkIsConnected) }
            pendingRefresh = task
            mainHandler.postDelayed(task, debounceDelayMs)
        } else { // 否则，直接更新即可
            // 取消待执行的断网notify task
            pendingRefresh?.let { mainHandler.removeCallbacks(it) }
            sendNetworkStatus(curNetworkType, curNetworkIsConnected)
        }
    }


    /**
     * The payload looks like {"isConnected":true,"networkType":"wifi"}. The cast throws unless
     * apiContext is a LynxBridgeContext.
     */
    private fun sendNetworkStatus(networkType: String, isConnected: Boolean) {
        val map = JSONObject()
        map.put("isConnected", isConnected)
        map.put("networkType", networkType)
        (apiContext as LynxBridgeContext).sendEvent(
            params = arrayListOf("onNetworkStatusChange", map.toString())
        )
    }

    override fun getApiName(): String {
        val connectivityManager = apiContext.context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork needs API 23, so older devices use NetworkInfo. Cellular is checked before
        // wifi, so a network with both transports reports the generation.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            when {
                capabilities == null -> "none"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetUtil.getNetGeneration(apiContext.context.applicationContext)
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                else -> "unknown"
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isAvailable) {
                "none"
            } else {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> NetUtil.getNetGeneration(apiContext.context.applicationContext)
                    ConnectivityManager.TYPE_WIFI -> "wifi"
                    else -> "unknown"
                }
            }
        }
    }

}
