package app.sandbox.api

import app.api.info.ApiInfoEntity
import org.json.JSONObject

/**
 * Base of the API that answers the running page's info: its path, the host and device data and
 * the user; Builder shapes the answer.
 */
abstract class AbstractPageInfoApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    fun apiRuntime(): AdHost = apiRuntime

    fun respond(result: ApiContext) = sendCallbackWithData(result)

    class Builder private constructor() {
        private val result = ApiContext()

        fun setPage(page: String?) = apply { result.put("page", page) }
        fun setData(data: JSONObject) = apply { result.put("data", data) }
        fun setUser(user: JSONObject) = apply { result.put("user", user) }
        fun build(): ApiContext = result

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }
}
