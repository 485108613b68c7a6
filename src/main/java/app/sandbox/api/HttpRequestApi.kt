/*
 * Turns an HttpRequestTask into the header map sent with it and reports request outcomes for
 * monitoring. Transport, response building and failure handling are left to subclasses.
 * buildHeaders layers its sources in a fixed order, each later one overwriting matching keys of
 * the earlier: the task's own headers, then addRequestHeaders from the subclass, then user
 * parameters, then device and user identity fields. Null values are dropped last.
 * reportRequestResult samples outcomes and sends them through ReportUtil with the host's network
 * state and, when available, the app's identity.
 */
package app.sandbox.api

import android.util.Log
import app.logging.Log2
import app.host.ApiHandler
import app.host.HostProvider
import app.util.NetUtil
import socket.request.HttpHeader
import socket.request.task.HttpCallback
import socket.request.task.HttpRequestTask
import socket.request.task.HttpResult
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

abstract class HttpRequestApi(context: HostProvider) : ApiHandler<HostProvider>(context) {

    /**
     * Tag for both the info and the error logs of reportRequestResult.
     */
    @JvmField
    val serviceTag: String = "HttpRequestService"


    open fun buildHeaders(httpRequestTask: HttpRequestTask): Map<String, String?>? {
        val headersMap: MutableMap<String, String?> = HashMap()
        val header: HttpHeader = httpRequestTask.header
        val headerList = header.headerList
        for (entry in headerList) {
            val key = entry.key
            // With skipBrowserHeaders set, User-Agent and Referer are left out in any letter case.
            if (httpRequestTask.options().skipBrowserHeaders && (key.equals(
                    "User-Agent", ignoreCase = true
                ) || key.equals("Referer", ignoreCase = true))
            ) {
                continue
            }
            headersMap[key] = entry.value
        }
        // Runs after the task headers are copied, so a subclass can see and replace them.
        addRequestHeaders(httpRequestTask, headersMap)
        if (httpRequestTask.options().attachUserInfo) {
            headersMap.putAll(host.getService(ParamMapApiBase::class.java).buildParams())
        }
        if (httpRequestTask.options().attachDeviceInfo) {
            val deviceMap: MutableMap<String, String?> = HashMap()
            val deviceInfoService = host.getService(SystemInfoService::class.java)
            val deviceInfo2 = deviceInfoService.getDeviceInfo()
            val activeDeviceInfo = deviceInfoService.getInfoProvider()
            val module =
                host.getService(ContextModule::class.java)
            val userInfo2 = module.getUserInfo2()
            deviceMap["bdp-uid"] = userInfo2.userId
            deviceMap["bdp-sec-uid"] = userInfo2.secUid
            deviceMap["bdp-did"] = activeDeviceInfo.getDeviceId()
            deviceMap["bdp-os-name"] = deviceInfo2.getOsName()
            deviceMap["bdp-os-version"] = deviceInfo2.getOsVersion()
            deviceMap["bdp-device-manufacturer"] = deviceInfo2.getManufacturer()
            deviceMap["bdp-device-model"] = deviceInfo2.getModel()
            deviceMap["bdp-device-timezone-offset"] = deviceInfo2.getExtraInfo()
            headersMap.putAll(deviceMap)
        }
        // Iterates a copy of the keys, because removing entries while iterating the map's own key
        // set would throw ConcurrentModificationException.
        for (key in ArrayList(headersMap.keys)) {
            if (headersMap[key] == null) {
                headersMap.remove(key)
            }
        }
        return headersMap
    }

    abstract fun onRequestFailed(taskId: Int, operateType: String)

    @Throws(JSONException::class)
    abstract fun sendRequest(httpRequestTask: HttpRequestTask, callback: HttpCallback?)
    abstract fun addRequestHeaders(httpRequestTask: HttpRequestTask, headersMap: MutableMap<String, String?>)

    fun reportRequestResult(
        isSuccess: Boolean, isFirstDomainReq: Boolean, requestType: String?, durationMs: Long,
        url: String?, msg: String?,
        throwable: Throwable?
    ) {
        // About one call in twenty is reported, except first-domain requests, which are always
        // reported.
        if (Math.random() > 0.05 &&  !isFirstDomainReq) {
            return
        }
        var urlPath = ""
        if (url != null) {
            // The query is stripped, so path?x=1 is reported as path.
            urlPath = if (url.contains("?")) {
                url.substring(0, url.indexOf("?"))
            } else {
                url
            }
        }
        var categoryJson: JSONObject? = null
        val metricJson: JSONObject
        try {
            categoryJson = JSONObject()
            categoryJson.put("error_msg", msg)
            categoryJson.put(
                "error_stack",
                if (throwable != null) Log.getStackTraceString(throwable) else ""
            )
            categoryJson.put("url_path", urlPath)
            categoryJson.put("request_type", requestType)
            categoryJson.put("first_domain_req", isFirstDomainReq)
            metricJson = JSONObject()
            metricJson.put("duration", durationMs)
            // The reported code is 0 on success and 9100 on failure.
            val code = if (isSuccess) {
                0
            } else {
                9100
            }
            val context = host
            categoryJson.put("net_type", NetUtil.getNetType(context.context))
            categoryJson.put("net_available", NetUtil.isNetAvailable(context.context))
            var launchInfo: AppInfo? = null
            // App id and version are added only when the host is an ApiContext2; otherwise the
            // report receives a null launchInfo.
            if (context is ApiContext2) {
                val baseContext = context
                launchInfo = baseContext.appInfo
                categoryJson.put("app_id", launchInfo.appId)
                categoryJson.put("app_version", launchInfo.version)
            }
            ReportUtil.report(
                launchInfo,
                "mp_ttrequest_result",
                code,
                metricJson,
                categoryJson
            )
            Log2.logInfo(serviceTag, "mp_ttrequest_result", code, metricJson, categoryJson)
        } catch (e: Throwable) {
            Log2.logError(serviceTag, e)
        }
    }

    abstract fun buildResponse(httpRequestTask: HttpRequestTask):HttpResult
}
