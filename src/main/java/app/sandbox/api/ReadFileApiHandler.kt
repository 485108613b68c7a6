/*
 * Implements the file-read call. resolveReadFile builds a ReadFileRequest from the parsed path and
 * encoding and runs it through the runtime's file loader service, cast to FileHandler. It then
 * converts the returned status into an ApiResult. Text content is returned as a string and binary
 * content as a JSON-encoded byte array, while failure statuses map to distinct error results.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.logging.Log2
import app.util.ErrorConverter

class ReadFileApiHandler(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    BaseReadFileApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun resolveReadFile(
        paramParser: BaseReadFileApiHandler.ParamParser,
        apiInvokeInfo: ApiInvokeInfo
    ): ApiResult {
        val path = paramParser.filePath
        // 校验path
        if (path != null) {
            val loaderService =
                apiRuntime.getService(AbstractFileLoader::class.java)
            // A missing encoding is passed as an empty string rather than null.
            val readFileRequest: ReadFileRequest =
                ReadFileRequest(path, paramParser.encoding ?: "")
            val typedResult: TypedResult = (loaderService as FileHandler).readFile(readFileRequest)
            val resultEnum: ApiErrorCode =typedResult.type
            val filePath = if (TextUtils.isEmpty(paramParser.filePath)) "" else " " + paramParser.filePath
            when (resultEnum) {
                ApiErrorCode.SUCCESS -> {
                    // Only the byte branch uses the sync flag, handing it to
                    // ByteArrayJsonCodec.bytesToJsonArray.
                    val isSync: Boolean = apiInvokeInfo.syncCall
                    val data = typedResult.data
                    val contextBuilder: BaseReadFileApiHandler.ResultBuilder
                    if (data is String) {
                        contextBuilder = BaseReadFileApiHandler.ResultBuilder.create()
                        contextBuilder.setString(data as String)
                    } else {
                        // Data that is neither String nor ByteArray throws instead of returning an
                        // error result.
                        if (data !is ByteArray) {
                            throw RuntimeException("unsupported result data type")
                        }

                        contextBuilder = BaseReadFileApiHandler.ResultBuilder.create()
                        contextBuilder.setBytes(ByteArrayJsonCodec.bytesToJsonArray(data, isSync))
                    }
                    return makeOkResult(contextBuilder.build())
                }
                ApiErrorCode.NO_SUCH_FILE ->
                    return ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(apiName,
                            String.format("no such file or directory, %s%s", apiName, filePath),
                            21102)
                        .build()
                // The logged exception's trimmed stack trace becomes the failure message, or an
                // empty message when the result carries no exception.
                ApiErrorCode.FAIL ->
                    return typedResult.exception?.let {
                        Log2.logError("ApiReadFileHandler", it)
                        buildReadFileFail(ErrorConverter.stackTraceString(it, 1, 5))
                    } ?: buildReadFileFail("")
                // Statuses without their own branch, such as NOT_DIRECTORY, also fall through to
                // permission denied.
                ApiErrorCode.READ_PERMISSION_DENIED ->
                    return buildReadPermissionDenied(apiName, filePath)
                ApiErrorCode.ILLEGAL_PATH -> return buildIllegalFilePath(apiName, filePath)
                else -> return buildReadPermissionDenied(apiName, filePath)
            }
        }
        // A null path is reported as an illegal path. TextUtils.isEmpty treats null as empty, so
        // the suffix is empty here.
        return buildIllegalFilePath(apiName,
            if (TextUtils.isEmpty(paramParser.filePath)) "" else " " + paramParser.filePath)
    }
}
