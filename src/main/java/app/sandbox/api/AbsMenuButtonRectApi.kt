/*
 * Answers getMenuButtonBoundingClientRect at once. invokeApi hands each call to the subclass's
 * computeCapsuleRect. The subclass fills a ResultBuilder with the rect's edges and size, then
 * wraps the built ApiContext with buildResult, which turns it into an ok result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.HostProvider

/**
 * Base of getMenuButtonBoundingClientRect: the menu button's (the capsule's) rect in dp, at once.
 */
abstract class AbsMenuButtonRectApi(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(runtime, apiInfoEntity) {
    /**
     * This is the environment of the runtime that this handler was built with.
     */
    fun getAppContext(): HostProvider = apiRuntime.environment

    abstract fun computeCapsuleRect(apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = computeCapsuleRect(apiInvokeInfo)

    fun buildResult(data: ApiContext): ApiResult = makeOkResult(data)

    /**
     * Each setter puts one key into the same ApiContext and returns this builder, so calls can be
     * chained. A key that is never set is left out. build returns that same ApiContext, not a
     * copy.
     */
    class ResultBuilder private constructor() {
        private val data = ApiContext()

        fun left(left: Int) = apply { data.put("left", left) }
        fun top(top: Int) = apply { data.put("top", top) }
        fun right(right: Int) = apply { data.put("right", right) }
        fun bottom(bottom: Int) = apply { data.put("bottom", bottom) }
        fun width(width: Int) = apply { data.put("width", width) }
        fun height(height: Int) = apply { data.put("height", height) }
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}
