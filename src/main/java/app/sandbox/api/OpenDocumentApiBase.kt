/*
 * Reads openDocument's params and passes them to the subclass only when filePath is a string.
 * Otherwise the call is answered with a missing-param or wrong-type error, and handleParams is
 * never reached.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of openDocument: reads "filePath" (required), "fileName" and "fileType", and has the
 * subclass open the document.
 */
abstract class OpenDocumentApiBase(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    class OpenDocumentParams(apiInvokeInfo: ApiInvokeInfo) {
        val filePath: String
        val fileName: String? = apiInvokeInfo.getParam("fileName", String::class.java) as? String
        val fileType: String? = apiInvokeInfo.getParam("fileType", String::class.java) as? String
        var error: ApiResult? = null

        /**
         * filePath falls back to "". The error tells a null filePath (missing) apart from one of
         * another type (wrong type).
         */
        init {
            val path = apiInvokeInfo.getParam("filePath", String::class.java)
            filePath = path as? String ?: ""
            if (path !is String) {
                error = if (path == null) ParamErrors.missingParam(apiInvokeInfo.apiName, "filePath")
                else ParamErrors.wrongParamType(apiInvokeInfo.apiName, "filePath", "String")
            }
        }
    }

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val params = OpenDocumentParams(apiInvokeInfo)
        // The return ends handleApi once the error is published.
        params.error?.let { return publishCallback(it) }
        handleParams(params, apiInvokeInfo)
    }

    abstract fun handleParams(paramParser: OpenDocumentParams, apiInvokeInfo: ApiInvokeInfo)

    /**
     * Builds, but does not publish, an error for apiName with "cancel" and 0. A subclass must
     * publish it itself.
     */
    fun cancelledResult(): ApiResult = ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "cancel", 0).build()
}
