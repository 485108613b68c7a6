/*
 * Creates a directory for a synchronous API call. MkDirParamParser reads dirPath and an optional
 * recursive flag, and invokeApi passes them as a MkDirRequest to the FileHandler service. The
 * returned error type is mapped to an ApiResult with its own numeric code and message. Messages
 * append the path after a space only when dirPath is non-empty.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.api.info.ApiInfoEntity
import app.logging.Log2
import app.util.ErrorConverter

/**
 * @描述 创建文件夹
 */
abstract class MkDirHandler constructor(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity):TwinApiHandler(apiRuntime, apiInfoEntity){

    /**
     * Returns the parser's result when it is set; otherwise a missing dirPath yields code 20000
     * without calling the file service.
     */
    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val paramParser = MkDirParamParser(apiInvokeInfo)
        paramParser.result?.let {
            return it
        }
        val dirPath = paramParser.dirPath
        return if (dirPath != null) {
            val args = MkDirRequest(dirPath, paramParser.recursive)
            // The AbstractFileLoader service must be a FileHandler; the as cast throws otherwise.
            val checkParam = (apiRuntime.getService(AbstractFileLoader::class.java) as FileHandler).makeDir(args)
            // Any type not listed below falls back to the write-permission-denied result with code
            // 21101.
            return when (checkParam.type) {
                ApiErrorCode.SUCCESS ->
                    makeOkResult()
                ApiErrorCode.WRITE_PERMISSION_DENIED ->
                    buildWritePermissionDenied(apiName, if (TextUtils.isEmpty(paramParser.dirPath)) "" else " ${paramParser.dirPath}")
                // When an exception is attached, it is logged and its trace text goes into the
                // message; without one the message carries an empty stack.
                ApiErrorCode.FAIL ->
                    checkParam.exception?.let { ne ->
                        Log2.logError("ApiMkDirHandler", ne)
                        buildMkdirFail(ErrorConverter.stackTraceString(ne, 1, 5))
                    }
                        ?: buildMkdirFail("")
                // Example: with apiName X and dirPath a/b, the message reads "no such file or
                // directory, X a/b"; an empty dirPath leaves "no such file or directory, X".
                ApiErrorCode.NO_SUCH_FILE ->
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("no such file or directory, %s%s", apiName, if (TextUtils.isEmpty(paramParser.dirPath)) "" else " ${paramParser.dirPath}"), 21103).build()
                ApiErrorCode.ALREADY_EXIST ->
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("file already exists, %s%s", apiName, if (TextUtils.isEmpty(paramParser.dirPath)) "" else " ${paramParser.dirPath}"), 21102).build()
                else ->
                    buildWritePermissionDenied(apiName, if (TextUtils.isEmpty(paramParser.dirPath)) "" else " ${paramParser.dirPath}")
            }
        } else {
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("permission denied, %s%s", apiName, if (TextUtils.isEmpty(paramParser.dirPath)) "" else " ${paramParser.dirPath}"), 20000).build()
        }
    }

    /**
     * arg1 goes into the message while apiName labels the error; arg2 must carry its own leading
     * space, as the callers' " path" strings do.
     */
    fun buildWritePermissionDenied(arg1: String, arg2: String): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("permission denied, %s%s", arg1, arg2), 21101).build()
    }

    fun buildMkdirFail(arg2: String): ApiResult{
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("native exception stack: %s", arg2), 21104).build()
    }

    inner class MkDirParamParser constructor(apiInvokeInfo: ApiInvokeInfo) {
        var result: ApiResult? = null
            private set
        val dirPath: String?
        val recursive: Boolean

        init {
            apiInvokeInfo.apiName
            val _dirPath = apiInvokeInfo.getParam("dirPath", String::class.java)
            if (_dirPath is String) {
                dirPath = _dirPath
            } else {
                dirPath = null
            }
            // recursive defaults to false when absent or not a Boolean.
            val _recursive = apiInvokeInfo.getParam("recursive", Boolean::class.javaObjectType)
            if (_recursive is Boolean) {
                recursive = _recursive
            } else {
                recursive = false
            }
        }
    }
}
