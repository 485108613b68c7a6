/*
 * Fills an authSetting object through PermissionManager.populate and sends it back in the
 * callback.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

class GetSettingHandler(
    apiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : AuthSettingApiBase(apiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val params = AuthSettingParams.create()
        val hostProvider = getHostProvider()
        // A new object is made for each call, so if populate writes nothing an empty authSetting
        // is sent.
        val authSetting = JSONObject()
        try {
            // On JSONException, whatever populate already wrote is still sent.
            hostProvider.getService(PermissionManager::class.java).populate(authSetting)
        } catch (_: JSONException) {
        }
        params.setAuthSetting(authSetting)
        sendCallbackWithData(params.toData())
    }
}
