package app.sandbox.api

import android.text.TextUtils
import app.util.FileUtils
import lib.core.AppContext
import lib.core.file.SandboxFileStore
import lib.log.Logger2
import java.io.File

object CopyFileHandler {
    @JvmStatic
    fun copyFile(request: CopyRequest): ApiErrorResult {
        //1 检查参数
        val srcPath = request.srcPath
        val destPath = request.destPath
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return ApiErrorResult(Errno.PARAM_ERROR)
        }

        val fileManager: FileManager = AppContext.getInst().getHostProvider()
            .getService(FileManager::class.java)
        // The source is checked before the destination, so an unknown source reports
        // READ_PERMISSION_DENIED even when the destination is also invalid.
        if (!fileManager.hasPath(srcPath)) {
            return ApiErrorResult(Errno.READ_PERMISSION_DENIED)
        }
        if (!fileManager.isPathValid(destPath)) {
            return ApiErrorResult(Errno.WRITE_PERMISSION_DENIED)
        }

        val srcFile = File(fileManager.resolvePath(srcPath))
        val destFile = File(fileManager.resolvePath(destPath))

        var copySuccess = false
        // Local paths are copied as real files. Other paths go through SandboxFileStore, with its
        // own entry lookup and size.
        if (LocalPathChecker.isLocal(srcPath)) {
            //1 检查参数
            if (!srcFile.exists() || !srcFile.isFile) {
                return ApiErrorResult(Errno.NO_SUCH_FILE)
            }

            val parentFile = destFile.getParentFile()
            if (parentFile == null || !parentFile.exists()) {
                return ApiErrorResult(Errno.PARENT_FILE_NOT_EXIST)
            }
            if (isOverSize(srcFile.length())) {
                return ApiErrorResult(Errno.OVER_SIZE)
            }

            //2 执行复制命令
            try {
                // FileUtils.copyFile signals success by returning 0.
                copySuccess = FileUtils.copyFile(srcFile, destFile, false) == 0
            } catch (e: Exception) {
                Logger2.d("CommandCopyFileHandler", e)
                val result = ApiErrorResult(Errno.FAIL)
                result.setException(e)
                return result
            }
        } else {
            val fileEntry = SandboxFileStore.getFileEntry(srcPath)
            if (fileEntry == null) {
                return ApiErrorResult(Errno.NO_SUCH_FILE)
            }
            val parentFile = destFile.getParentFile()
            if (parentFile == null || !parentFile.exists()) {
                return ApiErrorResult(Errno.PARENT_FILE_NOT_EXIST)
            }
            if (isOverSize(fileEntry.size)) {
                return ApiErrorResult(Errno.OVER_SIZE)
            }

            //2 执行复制命令
            try {
                // The destination is split into its parent directory and file name for the store.
                copySuccess = SandboxFileStore.copyFile(srcPath, destFile.parent, destFile.name)
            } catch (e: Exception) {
                Logger2.d("CommandCopyFileHandler", e)
                val result = ApiErrorResult(Errno.FAIL)
                result.setException(e)
                return result
            }
        }
        // copySuccess is set only by the copy call, so false here means the copy itself reported
        // failure.
        if (!copySuccess) {
            return ApiErrorResult(Errno.FAIL)
        } else {
            return ApiErrorResult(Errno.SUCCESS)
        }
    }

    /**
     * A true from isExpired counts as an allowed size, so over-size is its negation.
     */
    fun isOverSize(fileSize: Long): Boolean {
        val fileLoader = AppContext.getInst().getHostProvider()
            .getService(AbstractFileLoader::class.java)
        val isSizeAllowed = fileLoader.isExpired(fileSize)
        return !isSizeAllowed
    }
}
