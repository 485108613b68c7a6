/*
 * Deletes a directory for a sandbox API call. RmDirParser reads dirPath and the optional recursive
 * flag from the invocation. invokeApi turns them into a DeleteDirRequest, runs
 * DeleteDirHandler.deleteDir, and maps the ordinal of the outcome type to an OK result or to an
 * error: 21101 for permission denied, 21102 for no such file, 21103 for not empty and 21104 for a
 * native exception. It returns code 20000 when dirPath is absent. invokeApi casts the handler to
 * RmdirApi, so a concrete subclass must implement that interface too.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.logging.Log2
import app.util.ErrorConverter
import java.util.Objects

abstract class RmDirHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    TwinApiHandler(apiRuntime, apiInfoEntity) {
    /**
     * Each parameter becomes null when it is absent or has a different type; no error result is
     * produced here.
     */
    class RmDirParser(apiInvokeInfo: ApiInvokeInfo) {
        val dirPath: String?
        val recursive: Boolean?
        var result: ApiResult? = null

        init {
            apiInvokeInfo.apiName
            val dirPathParam = apiInvokeInfo.getParam("dirPath", String::class.java)
            dirPath = if (dirPathParam is String) dirPathParam as String? else null
            val recursiveParam = apiInvokeInfo.getParam("recursive", Boolean::class.javaObjectType)
            recursive = if (recursiveParam is Boolean) recursiveParam as Boolean? else null
        }
    }

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val apiResult: ApiResult
        val parser = RmDirParser(apiInvokeInfo)
        parser.result?.let { return it }
        // This handler must also implement RmdirApi, or the cast throws ClassCastException.
        val apiUtils = this as RmdirApi
        val dirPath = parser.dirPath
        if (dirPath != null) {
            val loader = apiUtils.apiRuntime.getService(
                AbstractFileLoader::class.java
            )
            val request = DeleteDirRequest(
                dirPath,
                parser.recursive != null && parser.recursive
            )
            // The cast fails with ClassCastException when the loader service is not a FileHandler,
            // and requireNonNull throws when it is null; either way no deletion happens.
            Objects.requireNonNull(loader as FileHandler)
            val deleteResult = DeleteDirHandler.deleteDir(request)
            // the outcome is told apart by the ordinal of its result type
            when (deleteResult.type.ordinal) {
                0 -> apiResult = apiUtils.makeOkResult()
                7 -> apiResult = ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                    apiUtils.apiName,
                    String.format("directory not empty"),
                    21103
                ).build()
                // When an exception is attached, it is logged and a trimmed stack trace goes into
                // the 21104 message; otherwise the message ends in an empty stack.
                11 -> {
                    val throwable = deleteResult.exception
                    if (throwable != null) {
                        Log2.logError("ApiRmDirHandler", throwable)
                        return apiUtils.nativeException(ErrorConverter.stackTraceString(throwable, 1, 5))
                    }
                    apiResult = apiUtils.nativeException("")
                }
                3 -> apiResult = apiUtils.permissionDenied(
                    apiUtils.apiName,
                    if (TextUtils.isEmpty(dirPath)) "" else " $dirPath"
                )
                4 -> {
                    // The leading space separates the path from the fixed text, so "/a/b" yields
                    // "no such file or directory /a/b", while an empty path leaves just "no such
                    // file or directory".
                    val suffix = if (TextUtils.isEmpty(dirPath)) "" else " $dirPath"
                    apiResult = ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiUtils.apiName,
                        String.format("no such file or directory%s", suffix),
                        21102
                    ).build()
                }
                else -> apiResult = apiUtils.permissionDenied(
                    apiUtils.apiName,
                    if (TextUtils.isEmpty(parser.dirPath)) "" else " ${parser.dirPath}"
                )
            }
        } else {
            // Only reached when dirPath is null, so the suffix is always empty and the message
            // ends right after the API name.
            apiResult = ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                apiUtils.apiName,
                String.format(
                    "permission denied, %s%s",
                    apiUtils.apiName,
                    if (TextUtils.isEmpty(parser.dirPath)) "" else " ${parser.dirPath}"
                ),
                20000
            ).build()
        }
        return apiResult
    }

    /**
     * The result is filed under this handler's own apiName, while the apiName argument only fills
     * the message text; for example, with suffix " /a/b" the text becomes "permission denied,
     * <apiName> /a/b".
     */
    fun permissionDenied(
        apiName: String,
        suffix: String
    ): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
            this.apiName,
            String.format("permission denied, %s%s", apiName, suffix),
            21101
        ).build()
    }

    /**
     * A null stack is formatted as the text "null" by String.format.
     */
    fun nativeException(stack: String?): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
            apiName,
            String.format("native exception stack: %s", stack),
            21104
        ).build()
    }
}
