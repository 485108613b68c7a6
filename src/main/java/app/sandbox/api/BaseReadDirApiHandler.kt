package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of readdir and readdirSync: reads "dirPath" and has the subclass list the folder.
 */
abstract class BaseReadDirApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    TwinApiHandler(apiRuntime, apiInfoEntity) {

    /**
     * dirPath is null when the parameter is not a String.
     */
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val dirPath: String? = apiInvokeInfo.getParam("dirPath", String::class.java) as? String
    }

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult =
        resolveReadDir(ParamParser(apiInvokeInfo), apiInvokeInfo)

    abstract fun resolveReadDir(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    fun buildReadDirFail(stack: String): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("native exception stack: %s", stack), 21104).build()
}
