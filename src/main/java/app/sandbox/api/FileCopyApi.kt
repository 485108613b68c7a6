/*
 * Copies a file from srcPath to destPath and turns the outcome into an ApiResult. invokeApi reads
 * both paths through CopyParamParser, sends them to CopyFileHandler as a CopyRequest and branches
 * on the ordinal of the returned error type. The build* helpers format the messages for codes
 * 21101, 21103 and 21105, and a clean copy yields makeOkResult. invokeApi is final, so subclasses
 * keep this mapping.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.logging.Log2
import app.util.ErrorConverter

abstract class FileCopyApi(
        sandboxAppApiRuntime: AdHost,
        apiInfoEntity: ApiInfoEntity) : TwinApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val paramParser = CopyParamParser(apiInvokeInfo)
        // A non-null cachedResult is returned as is, before either path is checked.
        if (paramParser.cachedResult != null) {
            return paramParser.cachedResult!!
        }
        // A missing srcPath gives code 20000 and a missing destPath gives 20002; both still use
        // the "permission denied" text with whatever paths are present.
        return if (paramParser.srcPath != null) {
            if (paramParser.destPath != null) {
                val copyFileHandler = CopyFileHandler
                val res: ApiErrorResult = copyFileHandler.copyFile(CopyRequest(paramParser.srcPath, paramParser.destPath))
                // branches follow the ordinal of the copy result's error code
                when (res.type.ordinal) {
                    6 -> {
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                                "user dir saved file size limit exceeded",
                                21104)
                                .build()
                    }
                    // Destination text is empty when destPath is empty, otherwise it is prefixed
                    // with a space, so src "a.txt" and dest "b.txt" format as "X a.txt -> b.txt"
                    // for api name X.
                    4, 5 -> {
                        buildNoSuchFile(apiName,
                                paramParser.srcPath,
                                if (TextUtils.isEmpty(paramParser.destPath)) "" else " " + paramParser.destPath)
                    }
                    3 -> {
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                                String.format("permission denied, %s %s ->%s",
                                        apiName,
                                        paramParser.srcPath,
                                        if (TextUtils.isEmpty(paramParser.destPath)) "" else " " + paramParser.destPath),
                                21102)
                                .build()
                    }
                    0 -> {
                        makeOkResult()
                    }
                    11 -> {
                        // When an exception is attached, it is passed to Log2.logErrorAndThrow and
                        // its stack trace, from ErrorConverter.stackTraceString(th, 1, 5), becomes
                        // the message; without one, the stack part is empty.
                        val th: Throwable? = res.exception
                        if (th != null) {
                            Log2.logErrorAndThrow("ApiCopyFileHandler", th)
                            val message: String? = ErrorConverter.stackTraceString(th, 1, 5)
                            return buildCopyFileFail(message)
                        }
                        buildCopyFileFail("")

                    }
                    else -> {
                        // Every ordinal not matched above, such as 1, 2 or 7, is reported as read
                        // permission denied with code 21101.
                        buildReadPermissionDenied(apiName,
                                paramParser.srcPath,
                                if (TextUtils.isEmpty(paramParser.destPath)) "" else " " + paramParser.destPath)
                    }
                }
            } else {
                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                        String.format("permission denied, %s %s ->%s",
                                apiName,
                                paramParser.srcPath ?: "",
                                if (TextUtils.isEmpty(paramParser.destPath)) "" else " " + paramParser.destPath),
                        20002)
                        .build()
            }
        } else {
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                    String.format("permission denied, %s %s ->%s",
                            apiName,
                            paramParser.srcPath ?: "",
                            if (TextUtils.isEmpty(paramParser.destPath)) "" else " " + paramParser.destPath),
                    20000)
                    .build()
        }
    }

    /**
     * The apiName parameter only fills the message text; the error itself is created under this
     * handler's own apiName.
     */
    fun buildNoSuchFile(apiName: String?, srcPath: String?, destPath: String?): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName,
                String.format("no such file or directory, %s %s ->%s",
                        apiName,
                        srcPath,
                        destPath),
                21103)
                .build()
    }

    fun buildReadPermissionDenied(apiName: String?, srcPath: String?, destPath: String?): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName,
                String.format("permission denied, %s %s ->%s",
                        apiName,
                        srcPath,
                        destPath),
                21101)
                .build()
    }

    /**
     * stack is inserted with %s, so a null argument appears as the text "null".
     */
    fun buildCopyFileFail(stack: String?): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                String.format("native exception stack: %s", stack),
                21105)
                .build()
    }

    /**
     * Reads srcPath and destPath from the invocation; any getParam value that is not a String
     * becomes null.
     */
    inner class CopyParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val srcPath: String?
        val destPath: String?
        var cachedResult: ApiResult? = null

        init {
            // This value is read and discarded.
            apiInvokeInfo.apiName
            val srcPath = apiInvokeInfo.getParam("srcPath", String::class.java)
            this.srcPath = if (srcPath is String) srcPath else null

            val destPath = apiInvokeInfo.getParam("destPath", String::class.java)
            this.destPath = if (destPath is String) destPath else null
        }
    }
}
