/*
 * Implements an asynchronous unzip API that extracts an archive from a sandbox path into a target
 * directory and sends one callback per call. handleApi reads both paths through ParamParser and
 * maps them to real files through the host FileManager. It scans every entry before extracting
 * anything, then turns the internal ApiErrorResult into a public error code or an empty success.
 * sendPermissionDenied and sendNativeException format two of these messages.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.appbrand.file.AppbrandFileHelper
import app.logging.Log2
import app.platform.runtime.AppContext
import app.util.ErrorConverter
import app.util.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipFile

abstract class UnzipCommandHandler(context: AdHost, entity: ApiInfoEntity) : AsyncApiHandler(context, entity) {
    inner class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var result: ApiResult? = null
        val zipFile: String?
        val targetPath: String?

        init {
            val apiName = apiInvokeInfo.apiName
            val zipObj = apiInvokeInfo.getParam("zipFilePath", String::class.java)
            // A missing or non-String value becomes null, and handleApi reports each null path
            // with its own code.
            zipFile = if (zipObj is String) zipObj else null
            val pathObj = apiInvokeInfo.getParam("targetPath", String::class.java)
            targetPath = if (pathObj is String) pathObj else null
        }
    }

    fun sendPermissionDenied(requestedPermission: String, path: String?) {
        // The path is appended right after the permission text, so callers pass it either with a
        // leading space or as an empty string.
        val message = java.lang.String.format("permission denied, %s%s", requestedPermission, path)
        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName, message, 21101).build())
    }

    /**
     * Compares canonical paths as strings: a child is inside when it equals the directory or
     * starts with the directory plus a separator. For dir /data/out, /data/out/a.txt is inside,
     * but /data/outer/a.txt is not, because the separator is added before the prefix test.
     */
    private fun isInsideDir(dirCanonical: String, childCanonical: String): Boolean {
        val base = if (dirCanonical.endsWith(File.separator)) dirCanonical else dirCanonical + File.separator
        return childCanonical == dirCanonical || childCanonical.startsWith(base)
    }

    fun sendNativeException(stack: String?) {
        val message = java.lang.String.format("native exception stack: %s", stack)
        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName, message, 21105).build())
    }

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        val paramResult = paramParser.result
        if (paramResult != null) {
            publishCallback(paramResult)
            return
        }
        val zipFilePath = paramParser.zipFile
        val targetPath = paramParser.targetPath

        // A null zipFilePath is reported with code 20000 and a null targetPath with 20002, before
        // any file is touched.
        if (zipFilePath != null) {
            if (targetPath != null) {
                val fileService = apiRuntime.getService(AbstractFileLoader::class.java) as FileHandler
                val input = UnzipRequest(zipFilePath, targetPath)
                val zipPath = input.zipFilePath
                val destPath = input.targetPath
                val apiResult: ApiErrorResult
                // Empty strings pass the null checks above, so they are caught here as a parameter
                // error.
                if (!TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(destPath)) {
                    val pathService = AppContext.getInst().host.getService(FileManager::class.java)
                    // The source must be a path the FileManager already has, and the destination
                    // must be valid for it. Each failure maps to its own permission result before
                    // either path is resolved.
                    if (!pathService.hasPath(zipPath)) {
                        apiResult = ApiErrorResult(ApiErrorCode.READ_PERMISSION_DENIED)
                    } else if (!pathService.isPathValid(destPath)) {
                        apiResult = ApiErrorResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
                    } else {
                        val zipFile = File(pathService.resolvePath(zipPath))
                        val destDir = File(pathService.resolvePath(destPath))
                        // The destination is created when absent; if mkdirs fails, the exists
                        // check below ends the call with NO_SUCH_FILE.
                        if (!destDir.exists()) {
                            destDir.mkdirs()
                        }
                        AppbrandFileHelper.handlePath(zipPath)
                        if (zipFile.exists() && zipFile.isFile && destDir.exists()) {
                            // total uncompressed size of all entries
                            var totalSize = 0L
                            var entryOutsideDest = false
                            var scanError: IOException? = null
                            // The whole archive is read once before extraction. This lets an
                            // oversize total, or any entry whose name resolves outside destDir
                            // (for example through ../ segments), stop the call before anything is
                            // written.
                            try {
                                val destCanonical = destDir.canonicalPath
                                // use closes the archive even when reading an entry throws.
                                ZipFile(zipFile.absolutePath).use { archive ->
                                    val entries = archive.entries()
                                    while (entries.hasMoreElements()) {
                                        val entry = entries.nextElement()
                                        // ZipEntry.size is -1 when the size is unknown, which
                                        // lowers the total.
                                        totalSize += entry.size
                                        // Each entry name is joined to destDir and canonicalized,
                                        // so .. segments are resolved before the prefix test.
                                        if (!isInsideDir(destCanonical, File(destDir, entry.name).canonicalPath)) {
                                            entryOutsideDest = true
                                        }
                                    }
                                }
                            } catch (e: IOException) {
                                Log2.logError("ContentValues", "", e)
                                scanError = e
                            }
                            // A scan failure takes precedence over an outside entry, which in turn
                            // takes precedence over the size test.
                            if (scanError != null) {
                                val failed = ApiErrorResult(ApiErrorCode.FAIL)
                                failed.exception = scanError
                                apiResult = failed
                            } else if (entryOutsideDest) {
                                apiResult = ApiErrorResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
                            } else if (!fileService.isExpired(totalSize)) {
                                apiResult = ApiErrorResult(ApiErrorCode.OVER_SIZE)
                            } else {
                                apiResult = try {
                                    // Extraction opens a fresh stream on the same file; any
                                    // exception it throws becomes FAIL and keeps that exception.
                                    FileUtils.unzip(FileInputStream(zipFile.absolutePath), destDir.absolutePath, true)
                                    ApiErrorResult(ApiErrorCode.SUCCESS)
                                } catch (e: Exception) {
                                    Log2.logError("CommandUnZipHandler", e)
                                    val failed = ApiErrorResult(ApiErrorCode.FAIL)
                                    failed.exception = e
                                    failed
                                }
                            }
                        } else {
                            apiResult = ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
                        }
                    }
                } else {
                    apiResult = ApiErrorResult(ApiErrorCode.PARAM_ERROR)
                }

                // dispatch on the ordinal of the result code
                when (apiResult.type.ordinal) {
                    // The branches compare enum ordinals, so reordering the ApiErrorCode constants
                    // changes which branch each result takes. Ordinal 0 sends an empty success.
                    // Ordinal 6 sends the size-limit error 21104. Ordinal 3 sends permission error
                    // 21102 naming targetPath. Ordinal 4 sends not-found error 21103 naming both
                    // paths. Ordinal 11 sends native exception 21105.
                    0 -> this.sendEmpty()
                    6 -> {
                        val message = java.lang.String.format("user dir saved file size limit exceeded")
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message, 21104).build())
                    }
                    3 -> {
                        val pathMsg = if (!TextUtils.isEmpty(targetPath)) " $targetPath" else ""
                        val message = java.lang.String.format("permission denied, %s%s", apiName, pathMsg)
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message, 21102).build())
                    }
                    4 -> {
                        val pathMsg = if (!TextUtils.isEmpty(targetPath)) " $targetPath" else ""
                        val message = java.lang.String.format("no such file or directory, %s %s ->%s", apiName, zipFilePath, pathMsg)
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message, 21103).build())
                    }
                    11 -> {
                        val e = apiResult.exception
                        if (e != null) {
                            Log2.logError("ApiUnZipHandler", e)
                            sendNativeException(ErrorConverter.stackTraceString(e, 1, 5))
                        } else {
                            // Without a stored exception, the stack text sent is empty.
                            sendNativeException("")
                        }
                    }
                    else -> {
                        // Every unmatched result is reported through sendPermissionDenied with
                        // zipFilePath, prefixed by a space when present.
                        val pathMsg = if (!TextUtils.isEmpty(zipFilePath)) " $zipFilePath" else ""
                        sendPermissionDenied(apiName, pathMsg)
                    }
                }
            } else {
                val pathMsg = if (!TextUtils.isEmpty(targetPath)) " $targetPath" else ""
                val message = java.lang.String.format("permission denied, %s%s", apiName, pathMsg)
                publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message, 20002).build())
            }
        } else {
            val pathMsg = if (!TextUtils.isEmpty(zipFilePath)) " $zipFilePath" else ""
            val message = java.lang.String.format("permission denied, %s%s", apiName, pathMsg)
            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message, 20000).build())
        }
    }
}
