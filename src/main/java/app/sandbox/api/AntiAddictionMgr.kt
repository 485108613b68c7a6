package app.sandbox.api

import android.app.AlertDialog
import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.WorkerThread
import app.core.host.VerifyCallback
import app.platform.runtime.AppContext
import com.tt.miniapp.R
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The anti-addiction state of the host's user: whether the user's real name is verified (null
 * until the anti-addiction server, the setting antiaddiction.server, has said), the server's
 * config, and the real-name form on which the user verifies.
 */
class AntiAddictionMgr private constructor() {
    val config = Config()

    @Volatile
    var verifyStatus: Boolean? = null

    /** The aid, app id and token of the last request, which the verification names the user by. */
    private var user = Uri.EMPTY

    /** Asks the server whether the user of the token is verified: its answer, null when it can't be reached. */
    @WorkerThread
    fun requestVerify(aid: String, appId: String, token: String): JSONObject? {
        user = Uri.parse("?").buildUpon().appendQueryParameter("aid", aid).appendQueryParameter("app_id", appId)
            .appendQueryParameter("token", token).build()
        val json = send("/verify/status", user) ?: return null
        json.optJSONObject("data")?.takeIf { it.has("isVerified") }?.let { verifyStatus = it.optBoolean("isVerified") }
        return json
    }

    /** Shows the real-name form (name and id card number) on the current activity; the server verifies what the user gives. */
    fun startVerify(source: String, callback: VerifyCallback) {
        val activity = AppContext.getInst().host.currentActivity ?: return callback.onFailed()
        activity.runOnUiThread {
            val name = EditText(activity).apply { id = R.id.real_name; hint = "姓名" }
            val number = EditText(activity).apply { id = R.id.id_card_number; hint = "身份证号" }
            val form = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(name); addView(number) }
            AlertDialog.Builder(activity).setTitle("实名认证").setView(form)
                .setPositiveButton("认证") { _, _ ->
                    val params = user.buildUpon().appendQueryParameter("source", source)
                        .appendQueryParameter("name", name.text.toString()).appendQueryParameter("id_card", number.text.toString()).build()
                    ThreadUtils.execute(Runnable {
                        if (send("/verify/submit", params)?.optInt("errcode", -1) == 0) {
                            verifyStatus = true
                            callback.onVerified()
                        } else {
                            callback.onFailed()
                        }
                    })
                }
                .setNegativeButton("取消") { _, _ -> callback.onFailed() }
                .setOnCancelListener { callback.onFailed() }
                .show()
        }
    }

    private fun send(path: String, params: Uri): JSONObject? = try {
        val connection = URL(System.getProperty("antiaddiction.server", "https://anti-addiction.example") + path + "?" + params.encodedQuery)
            .openConnection() as HttpURLConnection
        connection.inputStream.use { JSONObject(it.readBytes().toString(Charsets.UTF_8)) }
    } catch (e: Exception) {
        null
    }

    /** The anti-addiction config: no server here sets a time window after the user's tap, so a check may come at any time. */
    class Config {
        @Volatile
        var tapTimeout = Long.MAX_VALUE
    }

    companion object {
        private val instance = AntiAddictionMgr()

        @JvmStatic
        fun inst(): AntiAddictionMgr = instance
    }
}
