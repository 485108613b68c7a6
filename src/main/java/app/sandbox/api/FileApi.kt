/*
 * Handles a file deletion request. It reads the filePath parameter and sends it to the runtime's
 * AbstractFileLoader service as a DeleteFileRequest. It then maps the ordinal of the returned
 * result type either to an empty success reply or to an error published through publishCallback.
 * Any parameter error is published before the loader is called. Each error message joins the API
 * name with the path when a path is present.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

abstract class FileApi(apiHost: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(apiHost, apiInfoEntity) {
    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        val error: ApiResult? = paramParser.error
        if (error != null) {
            publishCallback(error)
            return
        }
        // this handler always runs as a DeleteFileApi
        val deleteFileApi = this as DeleteFileApi
        // A missing path reaches the loader as an empty string, not as null.
        val result1 = deleteFileApi.apiRuntime.getService(
            AbstractFileLoader::class.java
        ).toResult(
            DeleteFileRequest(
                paramParser.getFilePath() ?: ""
            )
        )
        // Ordinal 0 sends an empty success. Ordinal 1 reports permission denied with 21100, and 3
        // and 9 report it with 21101 through reportPermissionDenied. Ordinal 4 reports a missing
        // file with 21102, and any other ordinal reports permission denied with 21103.
        when (result1.type.ordinal) {
            0 -> {
                deleteFileApi.sendEmpty()
                return
            }
            1 -> {
                val q2 = apiName
                val filePath1 = paramParser.getFilePath()
                // With apiName "deleteFile" and path "/a.txt" the message is "permission denied,
                // deleteFile /a.txt"; with an empty or null path the message ends right after the
                // name.
                val permissionDenyLog2 = String.format(
                    "permission denied, %s%s", q2,
                    if (TextUtils.isEmpty(filePath1)) "" else " $filePath1"
                )
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName,
                        permissionDenyLog2,
                        21100
                    ).build()
                )
                return
            }
            9 -> {
                reportPermissionDenied(
                    apiName,
                    if (TextUtils.isEmpty(paramParser.getFilePath())) "" else " " + paramParser.getFilePath()
                )
                return
            }
            3 -> {
                reportPermissionDenied(
                    apiName,
                    if (TextUtils.isEmpty(paramParser.getFilePath())) "" else " " + paramParser.getFilePath()
                )
                return
            }
            4 -> {
                val q3 = apiName
                val filePath2 = paramParser.getFilePath()
                val loggerMsg = String.format(
                    "no such file or directory, %s%s", q3,
                    if (TextUtils.isEmpty(filePath2)) "" else " $filePath2"
                )
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName,
                        loggerMsg,
                        21102
                    ).build()
                )
                return
            }
            else -> {
                val filePath = paramParser.getFilePath()
                val permissionDenyLog = String.format(
                    "permission denied, %s%s", apiName,
                    if (TextUtils.isEmpty(filePath)) "" else " $filePath"
                )
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName,
                        permissionDenyLog,
                        21103
                    ).build()
                )
                return
            }
        }
    }

    /**
     * Callers must supply the leading space in detailMsg, as both callers here do before a
     * non-empty path. The error is tagged with this handler's apiName, while the apiName argument
     * appears only in the message text.
     */
    fun reportPermissionDenied(apiName: String, detailMsg: String) {
        publishCallback(
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                this.apiName, String.format("permission denied, %s%s", apiName, detailMsg),
                21101
            ).build()
        )
    }


    /**
     * Keeps filePath only when the parameter arrives as a String; otherwise getFilePath returns
     * null.
     */
    class ParamParser {
        var error: ApiResult? = null
            private set
        private var filePath: String? = null
        fun getFilePath(): String? {
            return filePath
        }

        constructor(invokeInfo: ApiInvokeInfo) {
            invokeInfo.apiName
            val filePathObject = invokeInfo.getParam("filePath", String::class.java)
            if (filePathObject is String) {
                filePath = filePathObject
            }
        }
    }
}
