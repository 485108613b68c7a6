/*
 * Answers saveVideoToPhotosAlbum. handleApi parses filePath and, when that gave an error,
 * publishes it as the callback. Otherwise it hands the parser to the subclass's invokeSaveVideo.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of saveVideoToPhotosAlbum: checks filePath, then invokeSaveVideo saves it.
 */
abstract class AbstractFilePathApi(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {

    protected abstract fun invokeSaveVideo(paramParser: FilePathParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) =
        FilePathParamParser(apiInvokeInfo).let { it.error?.let(::publishCallback) ?: invokeSaveVideo(it, apiInvokeInfo) }

    class FilePathParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        /**
         * error is declared above filePath, so its null initializer runs first. An error set
         * through the lambda while filePath is read is therefore kept and not reset.
         */
        val filePath = ParamErrors.requiredString(apiInvokeInfo, "filePath") { error = it }
    }
}
