package app.sandbox.api

import android.content.Context
import android.content.pm.PackageManager
import miniapp.base.entity.AppInfoEntity
import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest

/**
 * The host app's signature that the game center's server is told with a request, and the apps
 * its answers describe.
 */
object AppInfoHelper {
    /** The MD5, in hex, of the host app's first signing certificate, or "" when it has none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSignature(context: Context, appId: String?): String {
        val signature = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            .signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("MD5").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** The app of a JSON text ({appId, appName, icon}), or null when the text is none. */
    @JvmStatic
    fun parseAppInfo(json: String?): AppInfoEntity? = try {
        val app = JSONObject(json ?: "")
        AppInfoEntity(app.optString("appId"), app.optString("appName"), app.optString("icon"))
    } catch (e: JSONException) {
        null
    }
}
