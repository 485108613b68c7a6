package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base of authorize: invokeApi gets the call with the scopes the mini-app asks the user for; the
 * handler answers the auth code and the permissions granted (ScopeResult).
 */
abstract class ScopeApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    /** The answer when the user cancelled. */
    val cancelResult: ApiResult
        get() = buildCancelResult()

    /** The services of the host the call runs in. */
    fun getServices(): HostProvider = apiRuntime.environment

    abstract fun invokeApi(paramParser: ScopeParams, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = invokeApi(ScopeParams(apiInvokeInfo), apiInvokeInfo)

    /** The scopes asked for, by name (e.g. {"scope.userInfo": ...}); none is an empty object. */
    class ScopeParams(apiInvokeInfo: ApiInvokeInfo) {
        val scopes = apiInvokeInfo.getParam("scopes", JSONObject::class.java) as? JSONObject ?: JSONObject()
    }

    /** The answer of authorize: the auth code and the permissions granted. */
    class ScopeResult private constructor() {
        private val data = ApiContext()

        fun setCode(code: String?) = apply { data.put("code", code) }
        fun setPermissions(permissions: JSONArray) = apply { data.put("grantPermissions", permissions) }
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun obtain() = ScopeResult()
        }
    }
}

/** A host's service by its class, as services[SomeService::class.java]. */
operator fun <T : ApiHandler<*>> HostProvider.get(clazz: Class<T>): T = getService(clazz)
