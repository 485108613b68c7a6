/*
 * Validates a compressImage call before a subclass compresses. handleApi builds a ParamParser and
 * publishes its recorded error as the callback if there is one. Otherwise it passes the parsed src
 * and quality to compressImage, whose answer ResultBuilder packs as tempFilePath.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of compressImage: checks src and quality (0-100, 80 when not given), then compressImage
 * answers with the compressed file's path (ResultBuilder).
 */
abstract class CompressImageApiHandler3(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {

    abstract fun compressImage(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) =
        ParamParser(apiInvokeInfo).let { it.error?.let(::publishCallback) ?: compressImage(it, apiInvokeInfo) }

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        val src = ParamErrors.requiredString(apiInvokeInfo, "src") { error = it }
        val quality = apiInvokeInfo.getParam("quality", Int::class.javaObjectType) as? Int ?: 80

        init {
            // This check runs after src is read, so a quality outside 0..100, such as 150,
            // replaces any src error. A missing or non-Int quality is taken as 80 and passes.
            if (quality !in 0..100) {
                error = ParamErrors.invalidParam(apiInvokeInfo.apiName, "quality")
            }
        }
    }

    class ResultBuilder private constructor() {
        private val data = ApiContext()

        fun setData(tempFilePath: String) = apply { data.put("tempFilePath", tempFilePath) }
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}
