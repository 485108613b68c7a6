/*
 * Renames a file for a synchronous API call. RenameParamParser reads oldPath and newPath as
 * optional strings, and invokeApi sends both to the FileHandler service as a FileRenameRequest.
 * The returned error type becomes an ApiResult with a type-specific code and message. When a path
 * is missing no rename is attempted, and the error code tells whether only newPath was missing.
 * Messages share the shape "permission denied, <api> <old> -> <new>".
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.api.info.ApiInfoEntity
import app.logging.Log2
import app.util.ErrorConverter

/**
 * @描述 重命名
 */
abstract class RenameHandler constructor(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity):TwinApiHandler(apiRuntime, apiInfoEntity){

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val temp = RenameParamParser(apiInvokeInfo)
        temp.result?.let {
            return it
        }
        val oldPath = temp.oldPath
        val newPath = temp.newPath
        // The file service is called only when both paths are present. The else-if branch covers a
        // missing newPath (20002); the else branch covers a missing oldPath, with or without
        // newPath (20000).
        return if (oldPath != null && newPath != null) {
            val checkParam =
                (apiRuntime.getService(AbstractFileLoader::class.java) as FileHandler).rename(FileRenameRequest(oldPath, newPath))
            // Types not listed below share the READ_PERMISSION_DENIED result with code 21101.
            return when (checkParam.type) {
                ApiErrorCode.SUCCESS -> {
                    makeOkResult()
                }
                ApiErrorCode.OVER_SIZE ->
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("user dir saved file size limit exceeded"), 21104).build()
                // The inner let returns null when no exception is attached, so the elvis supplies
                // an empty stack text. Otherwise the exception is logged and its trace fills the
                // message.
                ApiErrorCode.FAIL ->
                    checkParam.exception.let { ne ->
                        ne?.let {
                            Log2.logError("ApiRenameHandler", it)
                            buildRenameFail(ErrorConverter.stackTraceString(it, 1, 5))
                        }
                    } ?: buildRenameFail("")
                // Example: with apiName R, oldPath a and newPath b, the message is "permission
                // denied, R a -> b"; an empty newPath leaves "permission denied, R a ->".
                ApiErrorCode.READ_PERMISSION_DENIED ->
                    buildReadPermissionDenied(apiName, if (temp.oldPath == null) "" else temp.oldPath!!, if (TextUtils.isEmpty(temp.newPath)) "" else " ${temp.newPath}")
                ApiErrorCode.WRITE_PERMISSION_DENIED ->
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("permission denied, %s %s ->%s", apiName, temp.oldPath, if (TextUtils.isEmpty(temp.newPath)) "" else " ${temp.newPath}"), 21102).build()
                ApiErrorCode.NO_SUCH_FILE ->
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("no such file or directory, %s %s ->%s", apiName, temp.oldPath, if (TextUtils.isEmpty(temp.newPath)) "" else " ${temp.newPath}"), 21103).build()
                else ->
                    buildReadPermissionDenied(apiName, if (temp.oldPath == null) "" else temp.oldPath!!, if (TextUtils.isEmpty(temp.newPath)) "" else " ${temp.newPath}")
            }
        } else if (oldPath != null) {
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("permission denied, %s %s ->%s", apiName, if (temp.oldPath == null) "" else temp.oldPath, if (TextUtils.isEmpty(temp.newPath)) "" else " ${temp.newPath}"), 20002).build()
        } else {
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("permission denied, %s %s ->%s", apiName, if (temp.oldPath == null) "" else temp.oldPath, if (TextUtils.isEmpty(temp.newPath)) "" else " ${temp.newPath}"), 20000).build()
        }
    }

    /**
     * Formats arg1, arg2 and arg3 into the arrow message under code 21101; arg3 should start with
     * a space when non-empty so the arrow and path stay apart.
     */
    fun buildReadPermissionDenied(arg1: String, arg2: String, arg3: String): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("permission denied, %s %s ->%s", arg1, arg2, arg3), 21101).build()
    }

    fun buildRenameFail(arg2: String): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("native exception stack: %s", arg2), 21105).build()
    }

    inner class RenameParamParser constructor(apiInvokeInfo: ApiInvokeInfo) {
        var result: ApiResult? = null
            private set
        val oldPath: String?
        val newPath: String?

        init {
            apiInvokeInfo.apiName
            var _oldPath = apiInvokeInfo.getParam("oldPath", String::class.java)
            if (_oldPath is String) {
                oldPath = _oldPath
            } else {
                oldPath = null
            }
            // The same local is reused to read newPath; oldPath was already assigned above.
            _oldPath = apiInvokeInfo.getParam("newPath", String::class.java)
            if (_oldPath is String) {
                newPath = _oldPath
            } else {
                newPath = null
            }
        }
    }
}
