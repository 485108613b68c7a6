/*
 * Implements the directory-listing call. resolveReadDir passes the parsed path to the runtime's
 * file loader service, cast to FileHandler, and turns the returned status into an ApiResult. A
 * successful listing becomes a "files" JSON array. Each known failure status maps to its own
 * message and code, and any other status is reported as permission denied.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.logging.Log2
import app.util.ErrorConverter
import org.json.JSONArray

class ReadDirApiHandler(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    BaseReadDirApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun resolveReadDir(
        paramParser: BaseReadDirApiHandler.ParamParser,
        apiInvokeInfo: ApiInvokeInfo
    ): ApiResult {
        val dirPath = paramParser.dirPath
        // 校验path
        if (dirPath != null) {
            // The cast throws ClassCastException if the registered service is not a FileHandler.
            val loaderService =
                apiRuntime.getService(AbstractFileLoader::class.java)
            val readDirRequest = ReadDirRequest(dirPath)
            val fileResult = (loaderService as FileHandler).listDir(readDirRequest)
            val resultStatus: ApiErrorCode = fileResult.type
            // Builds the suffix for error messages: empty for an empty path, otherwise the path
            // with a leading space, so "/a" yields " /a".
            val dirTip = if (TextUtils.isEmpty(
                    dirPath
                )
            ) "" else " " + dirPath
            when (resultStatus) {
                ApiErrorCode.SUCCESS -> {
                    val files = fileResult.data as List<*>?
                    val context: ApiContext
                    // A null listing still yields an empty "files" array, so a successful result
                    // always carries the key.
                    if (files == null) {
                        context = ApiContext()
                        context.put("files", JSONArray())
                    } else {
                        val jsonArray = JSONArray()
                        for (path in files) {
                            jsonArray.put(path)
                        }
                        context = ApiContext()
                        context.put("files", jsonArray)
                    }
                    return makeOkResult(context)
                }
                ApiErrorCode.NO_SUCH_FILE ->
                    return ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(apiName,
                            String.format("no such file or directory, %s%s", apiName, dirTip),
                            21102)
                        .build()

                ApiErrorCode.NOT_DIRECTORY ->
                    return ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(apiName,
                        String.format("not a directory%s", dirTip),
                            21103)
                        .build()

                // The logged exception's trace, trimmed by ErrorConverter, becomes the failure
                // message. Without an exception the message is empty.
                ApiErrorCode.FAIL ->
                    return fileResult.exception?.let {
                        Log2.logError("ApiReadDirHandler", it)
                        buildReadDirFail(ErrorConverter.stackTraceString(it, 1, 5))
                    } ?: buildReadDirFail("")

                ApiErrorCode.READ_PERMISSION_DENIED ->
                    return buildReadPermissionDenied(apiName, dirTip)
                else -> return buildReadPermissionDenied(apiName, dirTip)
            }
        }
        // Reached only when dirPath is null, so the suffix is always empty and the message ends
        // with the api name, with code 20000.
        return ApiResult.ApiResultBuilder.ApiErrorFactory
            .createError(apiName,
                String.format("permission denied, %s%s",
                    apiName,
                    if (TextUtils.isEmpty(paramParser.dirPath)) "" else " " + paramParser.dirPath
                ),
                20000)
            .build()
    }
}
