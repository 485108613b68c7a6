/*
 * Saves a temporary file through the AbstractFileLoader service and turns the loader's result
 * status into an API response. saveFile rejects a missing tempFilePath, then passes the target
 * path (empty when absent) and the temp path in a SaveRequest. It maps each status ordinal either
 * to the saved path or to a specific error.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class SaveFileHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseSaveFileApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun saveFile(saveFileParamParser: SaveFileParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val tempFilePath = saveFileParamParser.tempFilePath
        if (tempFilePath == null) {
            return buildIllegalTempFilePath("tempFilePath")
        }
        val saver = apiRuntime.getService(AbstractFileLoader::class.java)
        val fileResult = saver.readFile(
            SaveRequest(
                saveFileParamParser.filePath ?: "",
                tempFilePath
            )
        )
        // branches on the ordinal of the save result status
        return when (fileResult.type.ordinal) {
            1 -> {
                buildIllegalTempFilePath("tempFilePath")
            }
            4 -> {
                buildNoSuchFile(
                    apiName,
                    if (!TextUtils.isEmpty(tempFilePath)) " " + tempFilePath else ""
                )
            }
            5 -> {
                // Prefers the loader's parentPath and falls back to the requested filePath.
                val errorPath = fileResult.parentPath ?: saveFileParamParser.filePath
                buildNoSuchFile(
                    apiName,
                    if (!TextUtils.isEmpty(errorPath)) " " + errorPath else ""
                )
            }
            0 -> {
                val savePath = fileResult.savedPath
                CallbackParamBuilder.create().run {
                    set(savePath)
                    // This return leaves saveFile directly from inside run.
                    return sendCallbackResult(build())
                }
            }
            11 -> {
                return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                    apiName,
                    String.format("copy file fail"),
                    21105
                ).build()
            }
            3 -> {
                return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                    apiName,
                    String.format("permission denied, %s%s", apiName, if (!TextUtils.isEmpty(saveFileParamParser.filePath)) " " + saveFileParamParser.filePath else ""),
                    21102
                ).build()
            }
            2 -> {
                buildReadPermissionDenied(apiName, if (!TextUtils.isEmpty(tempFilePath)) " " + tempFilePath else "")
            }
            6 -> {
                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                    apiName,
                    String.format("user dir saved file size limit exceeded"),
                    21104
                ).build()
            }
            else -> {
                buildReadPermissionDenied(apiName, if (!TextUtils.isEmpty(tempFilePath)) " " + tempFilePath else "")
            }
        }
    }
}
