package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of saveFile and saveFileSync: reads "tempFilePath" and "filePath" and has the subclass save
 * the file.
 */
abstract class BaseSaveFileApi(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    TwinApiHandler(apiRuntime, apiInfoEntity) {

    /**
     * A value that is not a String reads as null.
     */
    class SaveFileParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val tempFilePath: String? = apiInvokeInfo.getParam("tempFilePath", String::class.java) as? String
        val filePath: String? = apiInvokeInfo.getParam("filePath", String::class.java) as? String
    }

    /**
     * The answer's data: the path the file was saved at.
     */
    class CallbackParamBuilder private constructor() {
        private var savedFilePath: String? = null

        fun set(savedFilePath: String?) {
            this.savedFilePath = savedFilePath
        }

        fun build(): ApiContext = ApiContext().put("savedFilePath", savedFilePath)

        companion object {
            fun create() = CallbackParamBuilder()
        }
    }

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult =
        saveFile(SaveFileParamParser(apiInvokeInfo), apiInvokeInfo)

    abstract fun saveFile(saveFileParamParser: SaveFileParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    fun sendCallbackResult(data: ApiContext): ApiResult = makeOkResult(data)

    fun buildIllegalTempFilePath(param: String): ApiResult = ParamErrors.invalidParam(apiName, param)

    fun buildNoSuchFile(apiName: String, path: String): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName, String.format("no such file or directory, %s%s", apiName, path), 21103).build()

}
