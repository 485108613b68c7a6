/*
 * handleApi builds a ParamParser first. If parsing recorded an error, that result is published and
 * getImageInfo is never called.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of getImageInfo: checks src, then getImageInfo answers with what ResultBuilder builds.
 */
abstract class GetImageInfoApiHandler2(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {

    abstract fun getImageInfo(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) =
        ParamParser(apiInvokeInfo).let { it.error?.let(::publishCallback) ?: getImageInfo(it, apiInvokeInfo) }

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        /**
         * requiredString reports a failure through the lambda. error must stay declared above src,
         * because initializers run in order and a later error initializer would reset it to null.
         */
        val src = ParamErrors.requiredString(apiInvokeInfo, "src") { error = it }
    }

    /**
     * The private constructor leaves create() as the only entry. Each setter puts into the same
     * ApiContext and returns the builder for chaining, and build hands back that data object
     * itself.
     */
    class ResultBuilder private constructor() {
        private val data = ApiContext()

        fun setWidth(width: Int) = apply { data.put("width", width) }
        fun setHeight(height: Int) = apply { data.put("height", height) }
        fun setType(type: String) = apply { data.put("type", type) }
        fun setOrientation(orientation: String) = apply { data.put("orientation", orientation) }
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}
