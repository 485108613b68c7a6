package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

class DeviceInfoHandler2(
    apiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : AuthSettingApiBase(apiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val params = AuthSettingParams.create()
        val hostProvider = getHostProvider()
        // Throws if the listener holder service is missing; a non-null service of another type
        // fails the cast.
        Objects.requireNonNull(hostProvider.getService(ApiEventListenerHolder::class.java) as ApiEventListenerHolderImpl?)
        val authSetting = JSONObject()
        try {
            // On JSONException, whatever populate already wrote is still sent.
            ActivityTracker.getInstance().populate(authSetting)
        } catch (_: JSONException) {
        }
        params.setAuthSetting(authSetting)
        sendCallbackWithData(params.toData())
    }
}
