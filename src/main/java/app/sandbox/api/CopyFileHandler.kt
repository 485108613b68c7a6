/*
 * Copies a file between sandbox paths and reports the outcome as an ApiErrorResult code instead of
 * throwing. Parameters and permissions are checked first through the host FileManager. The source
 * is then handled either as a local file copied with FileUtils or as a SandboxFileStore entry
 * copied by that store. Both branches check that the destination's parent directory exists and
 * that the size passes isOverSize before copying.
 */
package app.sandbox.api

import android.text.TextUtils
import app.util.FileUtils
import app.platform.runtime.AppContext
import lib.core.file.SandboxFileStore
import app.logging.Log2
import java.io.File

object CopyFileHandler {
    @JvmStatic
    fun copyFile(request: CopyRequest): ApiErrorResult {
        //1 检查参数
        val srcPath = request.srcPath
        val destPath = request.destPath
        // Checks run in a fixed order, so a request that fails several gets only the first code.
        // For example, an empty destPath yields PARAM_ERROR before any permission check.
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return ApiErrorResult(ApiErrorCode.PARAM_ERROR)
        }

        val fileManager: FileManager = AppContext.getInst().host
            .getService(FileManager::class.java)
        if (!fileManager.hasPath(srcPath)) {
            return ApiErrorResult(ApiErrorCode.READ_PERMISSION_DENIED)
        }
        if (!fileManager.isPathValid(destPath)) {
            return ApiErrorResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
        }

        val srcFile = File(fileManager.resolvePath(srcPath))
        val destFile = File(fileManager.resolvePath(destPath))

        var copySuccess = false
        // Local sources are checked on disk; other paths are looked up in SandboxFileStore, whose
        // entry supplies the size.
        if (LocalPathChecker.isLocal(srcPath)) {
            //1 检查参数
            if (!srcFile.exists() || !srcFile.isFile) {
                return ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
            }

            val parentFile = destFile.getParentFile()
            if (parentFile == null || !parentFile.exists()) {
                return ApiErrorResult(ApiErrorCode.PARENT_FILE_NOT_EXIST)
            }
            if (isOverSize(srcFile.length())) {
                return ApiErrorResult(ApiErrorCode.OVER_SIZE)
            }

            //2 执行复制命令
            try {
                // FileUtils.copyFile reports success as 0; any other return value leads to FAIL
                // below.
                copySuccess = FileUtils.copyFile(srcFile, destFile, false) == 0
            } catch (e: Exception) {
                Log2.logDebug("CommandCopyFileHandler", e)
                val result = ApiErrorResult(ApiErrorCode.FAIL)
                result.exception = e
                return result
            }
        } else {
            val fileEntry = SandboxFileStore.getFileEntry(srcPath)
            if (fileEntry == null) {
                return ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
            }
            val parentFile = destFile.getParentFile()
            if (parentFile == null || !parentFile.exists()) {
                return ApiErrorResult(ApiErrorCode.PARENT_FILE_NOT_EXIST)
            }
            if (isOverSize(fileEntry.size)) {
                return ApiErrorResult(ApiErrorCode.OVER_SIZE)
            }

            //2 执行复制命令
            try {
                // The parent directory is non-null here because it was checked above.
                copySuccess = SandboxFileStore.copyFile(srcPath, destFile.parent, destFile.name)
            } catch (e: Exception) {
                Log2.logDebug("CommandCopyFileHandler", e)
                val result = ApiErrorResult(ApiErrorCode.FAIL)
                result.exception = e
                return result
            }
        }
        if (!copySuccess) {
            return ApiErrorResult(ApiErrorCode.FAIL)
        } else {
            return ApiErrorResult(ApiErrorCode.SUCCESS)
        }
    }

    /**
     * Asks the host AbstractFileLoader and treats a false isExpired answer for the size as too
     * large.
     */
    fun isOverSize(fileSize: Long): Boolean {
        val fileLoader = AppContext.getInst().host
            .getService(AbstractFileLoader::class.java)
        val isSizeAllowed = fileLoader.isExpired(fileSize)
        return !isSizeAllowed
    }
}
