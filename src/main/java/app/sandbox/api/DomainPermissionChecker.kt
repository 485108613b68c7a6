/*
 * Decides whether a url may be used for a kind of access, such as request, upload, download,
 * socket, webview or appids, by matching it against the domain map in the app's launch info.
 * checkPermission runs this lookup only when the app info exists, has a sequence id or is offline,
 * and DomainCheckService asks for a check; otherwise it allows the url. Rejections for an empty
 * url, a missing domain map, a wrong scheme or an unlisted type are reported as mp_start_error
 * with code 1011 and a JSON note holding errMsg and url.
 */
package app.sandbox.api

import android.net.Uri
import android.text.TextUtils
import app.logging.Log2
import app.plugin.manager.PluginManager
import org.json.JSONException
import org.json.JSONObject

class DomainPermissionChecker(context: ApiContext2) : PermissionManager(context) {

    /**
     * isDomainCheckDisabled always answers false, and allowAll answers true for every type,
     * including null.
     */
    override fun isDomainCheckDisabled(): Boolean {
        return false
    }

    override fun allowAll(permissionType: String?): Boolean {
        return true
    }

    override fun checkPermission(type: String, url: String): Boolean {
        // handled starts true, so a url that skips every check below, including one with an empty
        // type, is allowed; each rejecting branch sets it false or returns false.
        var handled = true
        if ("appids" == type) {
            // For "appids" an exempt launch allows the url at once. A missing app info or
            // launch info is not exempt.
            if ((host as ApiContext2).appInfo?.launchInfoValue?.isAppIdCheckExempt() == true) {
                return true
            }
        }
        // The cast throws ClassCastException unless host is an ApiContext2; a null appInfo skips
        // the whole check and the url is allowed.
        val appInfo = (host as ApiContext2).appInfo

        Log2.logInfo(TAG, "isSafeDomain =  url ", url)

        // 领域检查，如果需要检查，才去检查，要不然，返回true
        if (appInfo != null && (!appInfo.isSeqIdEmpty() || appInfo.isOffline) &&
                PluginManager.getInstance().getService(DomainCheckService::class.java)!!
                        .checkDomain(!appInfo.isSeqIdEmpty() || appInfo.isOffline, type, url)) {
            if (!TextUtils.isEmpty(type)) {
                if (TextUtils.isEmpty(url)) {
                    val monitorInfo = JSONObject()
                    try {
                        monitorInfo.put("errMsg", "no url")
                        monitorInfo.put("url", url)
                    } catch (e: JSONException) {
                        Log2.logError(TAG, e)
                    }

                    handled = false
                    Log2.logInfo(TAG, "no url ")
                    ReportUtil.report(appInfo, "mp_start_error", 1011, null, monitorInfo)
                } else {
                    val domainMap = appInfo.launchInfoValue?.domainMap
                    // A missing launch info or a missing or empty domain map rejects every url.
                    if (domainMap == null || domainMap.isEmpty()) {
                        val mInfo = JSONObject()
                        try {
                            mInfo.put("errMsg", "mDomainMap null")
                            mInfo.put("url", url)
                        } catch (e: JSONException) {
                            Log2.logError(TAG, e)
                        }
                        handled = false
                        Log2.logInfo(TAG, "mDomainMap null ")
                        ReportUtil.report(appInfo, "mp_start_error", 1011, null, mInfo)
                    } else {
                        val uri = Uri.parse(url)
                        val host = uri.host
                        Log2.logInfo(TAG, "host = ", host, " url ", url)
                        if (TextUtils.equals(type, "request") || TextUtils.equals(type, "upload") || TextUtils.equals(type, "download")) {
                            if (!TextUtils.equals("https", uri.scheme)) {
                                Log2.logInfo(TAG, "getScheme = ", uri.scheme, " url ", url)
                                val mInfo = JSONObject()
                                try {
                                    mInfo.put("errMsg", "not https")
                                    mInfo.put("url", url)
                                } catch (e: JSONException) {
                                    Log2.logError(TAG, e)
                                }

                                ReportUtil.report(appInfo, "mp_start_error", 1011, null, mInfo)
                                return false
                            }
                        } else if (TextUtils.equals(type, "socket")) {
                            if (!TextUtils.equals("wss", uri.scheme)) {
                                Log2.logInfo(TAG, "getScheme = ", uri.scheme, " url ", url)
                                val mInfo = JSONObject()
                                try {
                                    mInfo.put("errMsg", "not wss")
                                    mInfo.put("url", url)
                                } catch (e: JSONException) {
                                    Log2.logError(TAG, e)
                                }
                                ReportUtil.report(appInfo, "mp_start_error", 1011, null, mInfo)
                                return false
                            }
                        } else if (TextUtils.equals(type, "appids")) {
                            // For appids the url's host plays no part: the answer is whether the
                            // appids list holds the app_id query value, so a url ending in
                            // ?app_id=123 passes only if "123" is listed.
                            if (domainMap.containsKey(type)) {
                                val list = domainMap[type]
                                val targetAppId = uri.getQueryParameter("app_id")
                                return list != null && list.contains(targetAppId)
                            } else {
                                return false
                            }
                        }
                        if (domainMap.containsKey(type)) {
                            val list = domainMap[type]
                            if (list != null) {
                                // webview hosts match by domain suffix through isHostInDomain,
                                // while every other type needs the host to equal a listed entry
                                // exactly, so api.a.com fails for request when only a.com is
                                // listed.
                                if (TextUtils.equals(type, "webview")) {
                                    for (o in list) {
                                        if (null != host && isHostInDomain(host, o)) {
                                            return true
                                        }
                                    }
                                    return false
                                }
                                handled = list.contains(host)
                            } else {
                                handled = false
                            }
                        } else {
                            val mInfo = JSONObject()
                            try {
                                mInfo.put("errMsg", "not exits")
                                mInfo.put("url", url)
                            } catch (e: JSONException) {
                                Log2.logError(TAG, e)
                            }

                            handled = false
                            Log2.logInfo(TAG, "not exits ")
                            ReportUtil.report(appInfo, "mp_start_error", 1011, null, mInfo)
                        }
                    }
                }
            }
        } else {
            Log2.logInfo(TAG, "isSafeDomain not check")
        }
        return handled
    }

    /**
     * An empty domain matches nothing. A domain with a leading dot matches any host ending in it,
     * so .a.com matches x.a.com but not a.com; a domain without one matches itself or any
     * subdomain, so a.com matches a.com and x.a.com but not xa.com.
     */
    private fun isHostInDomain(host: String, domain: String): Boolean {
        if (domain.isEmpty()) {
            return false
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain)
        }
        return host == domain || host.endsWith(".$domain")
    }

    companion object {
        private const val TAG = "BdpPermissionHelper"
    }
}
