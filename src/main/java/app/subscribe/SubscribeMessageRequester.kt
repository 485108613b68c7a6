package app.subscribe

import android.app.AlertDialog
import android.util.ArrayMap
import app.platform.runtime.AppContext
import app.plugin.manager.PluginManager
import app.sandbox.api.AccountService
import app.sandbox.api.ApiErrorMapper
import app.sandbox.api.FilterErrorCode
import app.sandbox.api.Result
import app.sandbox.api.ResultCallback3
import app.sandbox.api.SubscribeMainSwitchFilter
import app.sandbox.api.SubscribeMsgFilter
import app.sandbox.api.SubscribeTemplateTypeFilter
import app.sandbox.api.SubscriptionTemplate
import com.tt.miniapp.subscribe.SubscribeMsgService
import org.json.JSONArray

/**
 * A mini-app's request to send the user the messages of some templates: the user must be logged
 * in to the host; the subscription server describes the templates, which must exist and be
 * usable, be of one type, and the user's main switch be on (the filters). A template the user
 * asked not to be asked about again keeps its switch; the user chooses the others on a dialog,
 * where "不再询问" keeps the choice. The server keeps the choices, and the callback gets
 * "accept" or "reject" for each template.
 */
class SubscribeMessageRequester {
    fun requestSubscribe(tmplIds: JSONArray, callback: ResultCallback3<ArrayMap<String, String>, FilterErrorCode>) {
        val user = PluginManager.getInstance().getService(AccountService::class.java)?.userInfo
        if (user == null || !user.isLogin) {
            callback.onResult(Result.ofCustomError(FilterErrorCode.LOGIN_DENY))
            return
        }
        val appId = AppContext.getInst().appId
        val service = AppContext.getInst().getService(SubscribeMsgService::class.java)
        val ids = (0 until tmplIds.length()).map { tmplIds.optString(it) }
        val answer = SubscribeServer.describe(appId, user.sessionId, ids)
        if (answer.has("error")) {
            callback.onResult(Result.ofCustomError(ApiErrorMapper.toErrorCode(answer.getInt("error"))))
            return
        }
        val described = answer.getJSONObject("templates")
        for (id in described.keys()) service.store.saveTemplate(SubscriptionTemplate(id, described.getJSONObject(id)))
        val filters = SubscribeMsgFilter(callback, SubscribeTemplateTypeFilter(callback, SubscribeMainSwitchFilter(callback, null)))
        val passed = filters.filterAll(tmplIds, ArrayMap()) ?: return
        val results = ArrayMap<String, String>()
        val ask = ArrayList<String>()
        for (i in 0 until passed.length()) {
            val id = passed.getString(i)
            if (id in service.store.noAskTemplates) results[id] = if (service.store.getSwitch(id)) "accept" else "reject" else ask.add(id)
        }
        val activity = AppContext.getInst().host.currentActivity
        if (ask.isEmpty() || activity == null) {
            ask.forEach { results[it] = "reject" }
            finish(appId, user.sessionId, results, callback)
            return
        }
        val titles = ask.map { service.getTemplateMsgInfo(it)!!.getTitle() } + "不再询问"
        val checked = BooleanArray(titles.size) { it < ask.size }
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle("允许发送以下消息")
                .setMultiChoiceItems(titles.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton("允许") { _, _ -> choose(ask, checked, true, service, titles, results, appId, user.sessionId, callback) }
                .setNegativeButton("拒绝") { _, _ -> choose(ask, checked, false, service, titles, results, appId, user.sessionId, callback) }
                .setCancelable(false)
                .show()
        }
    }

    private fun choose(ask: List<String>, checked: BooleanArray, allow: Boolean, service: SubscribeMsgService, titles: List<String>,
                       results: ArrayMap<String, String>, appId: String?, session: String,
                       callback: ResultCallback3<ArrayMap<String, String>, FilterErrorCode>) {
        ask.forEachIndexed { i, id ->
            val accepted = allow && checked[i]
            results[id] = if (accepted) "accept" else "reject"
            if (checked[ask.size]) service.store.addNoAskTemplate(id, accepted, titles[i])
        }
        finish(appId, session, results, callback)
    }

    private fun finish(appId: String?, session: String, results: ArrayMap<String, String>,
                       callback: ResultCallback3<ArrayMap<String, String>, FilterErrorCode>) {
        SubscribeServer.subscribe(appId, session, results)
        callback.onResult(Result.ofSuccess(results))
    }
}
