package app.host.base

import app.platform.runtime.AppContext
import app.sandbox.api.ApiUrlConfig
import app.sandbox.api.AppNetManager
import app.sandbox.api.ResponseCallback
import org.json.JSONObject

/**
 * The host's list of the mini-apps the user opened lately, which the platform's apps server keeps
 * (ApiUrlConfig's history URL): a removal is a POST of {"action":"delete","app_id"} there, which
 * answers {"error":0} or an error with its message.
 */
class RecentAppManager private constructor() {
    interface DeleteCallback {
        fun onFail(msg: String)

        fun onSuccess()
    }

    fun deleteRecentApp(appId: String?, callback: DeleteCallback) {
        val body = JSONObject().put("action", "delete").put("app_id", appId ?: "")
        AppNetManager.postJsonAsync(AppContext.getInst().host.context, ApiUrlConfig.getInstance().historyUrl, null, body,
            object : ResponseCallback {
                override fun onResponse(response: app.sandbox.api.HttpResponse?) {
                    val answer = runCatching { JSONObject(response!!.stringBody) }.getOrNull()
                    when {
                        answer == null -> callback.onFail("network error")
                        answer.optInt("error", -1) == 0 -> callback.onSuccess()
                        else -> callback.onFail(answer.optString("message"))
                    }
                }
            })
    }

    companion object {
        private val instance = RecentAppManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
