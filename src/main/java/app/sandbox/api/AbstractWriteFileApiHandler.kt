/*
 * Answers writeFile and writeFileSync. invokeApi reads the parameters and picks text or bytes as
 * the data. It has the runtime's AbstractFileLoader, used as a FileHandler, write a
 * FileWriteRequest. The result type is then mapped to an ok result or to an error with its own
 * errNo, from 21101 to 21105. A missing filePath gives 20000, and missing data gives a
 * missing-parameter error.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.logging.Log2
import app.util.ErrorConverter
import org.json.JSONArray

/**
 * writeFile and writeFileSync: writes "data" (text in "encoding", utf8 when absent, or bytes as
 * the engine's native buffers) to "filePath" in the user folder.
 */
abstract class AbstractWriteFileApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    TwinApiHandler(apiRuntime, apiInfoEntity) {

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val filePath = apiInvokeInfo.getParam("filePath", String::class.java) as? String
        val text = apiInvokeInfo.getParam("data", String::class.java) as? String
        val buffers = apiInvokeInfo.getParam("__nativeBuffers__", JSONArray::class.java) as? JSONArray
        val encoding = apiInvokeInfo.getParam("encoding", String::class.java) as? String ?: "utf8"
        // pathTip is a space followed by the path, or empty when the path is null or empty, so
        // that messages read "..., writeFile /a.txt".
        val pathTip = if (TextUtils.isEmpty(filePath)) "" else " $filePath"
        if (filePath == null) {
            return fail("permission denied, %s%s", 20000, pathTip)
        }
        // Text wins over buffers. Only when data is not a String are the native buffers turned
        // into bytes, and when that gives null too, data counts as missing.
        val data: Any = text ?: ByteArrayJsonCodec.jsonArrayToBytes(buffers, false)
            ?: return ParamErrors.missingParam(apiName, "data")
        // The cast throws a ClassCastException if the registered loader is no FileHandler.
        val fileHandler = apiRuntime.getService(AbstractFileLoader::class.java) as FileHandler
        val result = fileHandler.writeFile(FileWriteRequest(filePath, data, encoding))
        return when (result.type) {
            ApiErrorCode.SUCCESS -> makeOkResult()
            ApiErrorCode.NO_SUCH_FILE -> fail("no such file or directory, %s%s", 21102, pathTip)
            ApiErrorCode.NOT_FILE -> fail("illegal operation on a directory, %s%s", 21103, pathTip)
            ApiErrorCode.OVER_SIZE -> ApiResult.ApiResultBuilder.ApiErrorFactory
                .createError(apiName, "user dir saved file size limit exceeded", 21104).build()
            // A FAIL logs the exception, when there is one, and returns a short stack trace in the
            // message with errNo 21105.
            ApiErrorCode.FAIL -> {
                result.exception?.let { Log2.logError("ApiWriteFileHandler", it) }
                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("native exception stack: %s",
                    result.exception?.let { ErrorConverter.stackTraceString(it, 1, 5) } ?: ""), 21105).build()
            }
            else -> fail("permission denied, %s%s", 21101, pathTip)
        }
    }

    /**
     * The format gets apiName, then pathTip. For example, "no such file or directory, %s%s" with
     * writeFile and " /a.txt" gives "no such file or directory, writeFile /a.txt".
     */
    private fun fail(format: String, errNo: Int, pathTip: String): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format(format, apiName, pathTip), errNo).build()
}
