package app.sandbox.api

import android.content.pm.PackageManager
import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONObject

/**
 * What the phone's package manager says of another app: whether it is installed, and the
 * meta-data of its application.
 */
class PackageService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    fun getExternalAppInfoSync(env: HostProvider, packageName: String): ExternalAppInfo {
        val appInfo = try {
            env.context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return ExternalAppInfo()
        }
        val bundle = appInfo.metaData ?: return ExternalAppInfo(true)
        val metaData = JSONObject()
        for (key in bundle.keySet()) {
            metaData.put(key, bundle.get(key))
        }
        return ExternalAppInfo(true, metaData)
    }
}
