package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of saveImageToPhotosAlbum: checks filePath, then saveImageToAlbum saves it.
 */
abstract class SaveImageToAlbumApiHandler2(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {

    abstract fun saveImageToAlbum(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        paramParser.error?.let { return publishCallback(it) }
        saveImageToAlbum(paramParser, apiInvokeInfo)
    }

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        val filePath: String

        init {
            val value = apiInvokeInfo.getParam("filePath", String::class.java)
            filePath = value as? String ?: ""
            if (value !is String) {
                error = if (value == null) ParamErrors.missingParam(apiInvokeInfo.apiName, "filePath")
                else ParamErrors.wrongParamType(apiInvokeInfo.apiName, "filePath", "String")
            }
        }
    }
}
