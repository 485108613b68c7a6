/*
 * Parses the call's parameters once before any work starts. A parse error is answered at once, so
 * the subclass only runs with a filePath that passed the check.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of saveImageToPhotosAlbum: checks filePath, then saveImageToAlbum saves it.
 */
abstract class SaveImageToAlbumApiHandler2(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {

    abstract fun saveImageToAlbum(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    /**
     * When error is set, publishCallback answers with it and saveImageToAlbum is skipped; when
     * error is null, the elvis runs the subclass.
     */
    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) =
        ParamParser(apiInvokeInfo).let { it.error?.let(::publishCallback) ?: saveImageToAlbum(it, apiInvokeInfo) }

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        /**
         * requiredString reports a problem through the lambda, which stores it in error. Error
         * must be declared above so that its null initializer runs first and does not wipe the
         * value.
         */
        val filePath = ParamErrors.requiredString(apiInvokeInfo, "filePath") { error = it }
    }
}
