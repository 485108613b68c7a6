/*
 * invokeApi is final and returns whatever handleInvoke returns. Builder can be made only through
 * create. Its setters chain, and each puts one launch option into a single ApiContext. buildResult
 * wraps such a context as an ok result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

/**
 * Base of the launch-option APIs: the subclass gathers the options, Builder shapes them.
 */
abstract class BaseAppInfoApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun handleInvoke(apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = handleInvoke(apiInvokeInfo)

    fun buildResult(options: ApiContext): ApiResult = makeOkResult(options)

    class Builder private constructor() {
        private val options = ApiContext()

        fun path(path: String?) = apply { options.put("path", path) }
        fun query(query: String?) = apply { options.put("query", query) }
        fun scene(scene: String?) = apply { options.put("scene", scene) }
        fun subScene(subScene: String?) = apply { options.put("subScene", subScene) }
        fun shareTicket(shareTicket: String?) = apply { options.put("shareTicket", shareTicket) }
        fun groupId(groupId: String?) = apply { options.put("groupId", groupId) }
        // referrerInfo is stored as a JSON object, while every other option except isSticky is a
        // string.
        fun referrerInfo(referrerInfo: JSONObject?) = apply { options.put("referrerInfo", referrerInfo) }
        // The sticky flag is stored under the key isSticky, not sticky.
        fun sticky(sticky: Boolean) = apply { options.put("isSticky", sticky) }
        fun build(): ApiContext = options

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }
}
