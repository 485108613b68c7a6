package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

/**
 * Base of readFile and readFileSync: reads "filePath" and "encoding" and has the subclass read the
 * file.
 */
abstract class BaseReadFileApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    TwinApiHandler(apiRuntime, apiInfoEntity) {

    /**
     * A value that is not a String reads as null.
     */
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val filePath: String? = apiInvokeInfo.getParam("filePath", String::class.java) as? String
        val encoding: String? = apiInvokeInfo.getParam("encoding", String::class.java) as? String
    }

    /**
     * The file's text goes under "data"; its bytes as the engine's native buffers.
     */
    class ResultBuilder {
        private val data = ApiContext()

        fun setString(text: String) = apply { data.put("data", text) }

        fun setBytes(buffers: JSONArray?) = apply { data.put("__nativeBuffers__", buffers) }

        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult =
        resolveReadFile(ParamParser(apiInvokeInfo), apiInvokeInfo)

    abstract fun resolveReadFile(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    fun buildIllegalFilePath(apiName: String, path: String): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName, String.format("permission denied, %s%s", apiName, path), 20000).build()

    fun buildReadFileFail(stack: String): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("native exception stack: %s", stack), 21103).build()
}
