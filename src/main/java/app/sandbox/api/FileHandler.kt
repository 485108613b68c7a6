package app.sandbox.api

import android.os.SystemClock
import android.text.TextUtils
import app.platform.common.Logger2
import app.platform.runtime.AppContext
import app.host.HostProvider
import app.util.FileUtils
import java.io.File

class FileHandler(context: HostProvider) : AbstractFileLoader(context) {
    /**
     * Copies the file at filePath into the sandbox and returns its normalized path; each failed
     * check returns its own error code.
     */
    override fun readFile(request: SaveRequest): SaveResult {
        val targetFilePath = request.filePath
        if (TextUtils.isEmpty(targetFilePath)) {
            return SaveResult(ApiErrorCode.PARAM_ERROR)
        }
        val fileManager = AppContext.getInst().host.getService(FileManager::class.java)
        if (!fileManager.hasPath(targetFilePath)) {
            return SaveResult(ApiErrorCode.READ_PERMISSION_DENIED)
        }
        val realPath = fileManager.resolvePath(targetFilePath)
        val originalFile = File(realPath)
        if (!originalFile.exists()) {
            return SaveResult(ApiErrorCode.NO_SUCH_FILE)
        }
        val destFile = if (TextUtils.isEmpty(request.tempPath)) {
            // Without tempPath the copy is named by current milliseconds plus the source
            // extension: ".../photo.jpg" becomes "<millis>.jpg"; a path with no dot gets no
            // extension.
            val ext = if (TextUtils.isEmpty(realPath)) {
                ""
            } else {
                val position = realPath.lastIndexOf(".")
                if (position > 0) {
                    realPath.substring(position)
                } else {
                    ""
                }
            }
            File(fileManager.filesDir, System.currentTimeMillis().toString() + ext)
        } else {
            val tempPath = fileManager.resolvePath(request.tempPath)
            File(tempPath)
        }
        if (!fileManager.createDir(destFile)) {
            return SaveResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
        }
        // Reports PARENT_FILE_NOT_EXIST with the parent path; canonicalPath can throw, so the raw
        // parent string is the fallback.
        if (destFile.parentFile == null || !destFile.parentFile.exists()) {
            val result = SaveResult(ApiErrorCode.PARENT_FILE_NOT_EXIST)
            try {
                val parentFileCanonicalPath = destFile.parentFile.canonicalPath
                result.parentPath = fileManager.normalizePath(parentFileCanonicalPath)
            } catch (ignored: Exception) {
                result.parentPath = fileManager.normalizePath(destFile.parent)
            }
            return result
        }
        val handler = AppContext.getInst().host.getService(AbstractFileLoader::class.java)
        // isExpired returns true when the file still fits the quota, so false means too large.
        if (!handler.isExpired(originalFile.length())) {
            return SaveResult(ApiErrorCode.OVER_SIZE)
        }
        // Source and temp path are the same, so nothing is copied.
        if (TextUtils.equals(request.tempPath, targetFilePath)) {
            Logger2.info("SaveFileOperateHandler", "TextUtils.equals(tempPath, targetFilePath)")
            val tempCanonicalPath = destFile.canonicalPath
            return SaveResult(ApiErrorCode.SUCCESS, fileManager.normalizePath(tempCanonicalPath))
        }
        return try {
            val result = FileUtils.copyFile(originalFile, destFile, false)
            // copyFile signals success with 0; any other value is failure.
            if (result != 0) {
                SaveResult(ApiErrorCode.FAIL)
            } else {
                val tempCanonicalPath = destFile.canonicalPath
                SaveResult(ApiErrorCode.SUCCESS, fileManager.normalizePath(tempCanonicalPath))
            }
        } catch (e: Exception) {
            Logger2.error("SaveFileOperateHandler", e)
            SaveResult(ApiErrorCode.FAIL).apply {
                exception = e
            }
        }
    }

    /**
     * Deletes one regular file; a directory gives NOT_FILE.
     */
    override fun toResult(request: DeleteFileRequest): ApiErrorResult {
        val targetFilePath = request.filePath
        if (TextUtils.isEmpty(targetFilePath)) {
            return ApiErrorResult(ApiErrorCode.PARAM_ERROR)
        }
        val fileManager = AppContext.getInst().host.getService(FileManager::class.java)
        if (!fileManager.isPathValid(targetFilePath)) {
            return ApiErrorResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
        }
        val realPath = fileManager.resolvePath(targetFilePath)
        val targetFile = File(realPath)
        if (!targetFile.exists()) {
            return ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
        }
        if (!targetFile.isFile) {
            return ApiErrorResult(ApiErrorCode.NOT_FILE)
        }
        return try {
            if (targetFile.delete()) {
                ApiErrorResult(ApiErrorCode.SUCCESS)
            } else {
                ApiErrorResult(ApiErrorCode.FAIL)
            }
        } catch (e: Exception) {
            Logger2.error("CommandDeleteFileHandler", e)
            ApiErrorResult(ApiErrorCode.FAIL).apply {
                this.exception = e
            }
        }
    }

    /**
     * True when top-level entries in filesDir plus incomeSize fit the limit, e.g. 8 MB used plus 3
     * MB incoming is 11 MB, over 10485760 bytes, so false. Without appInfo it is false.
     */
    override fun isExpired(incomeSize: Long): Boolean {
        val minAppInfo = AppContext.getInst().appInfo ?: return false
        val fileManager = context.getService(FileManager::class.java)
        val filesDir = fileManager.filesDir
        var cumulativeSize: Long = 0
        if (filesDir != null) {
            if (filesDir.exists() && filesDir.isDirectory) {
                for (file in filesDir.listFiles()) {
                    cumulativeSize += file.length()
                }
            }
        }
        // 50 MB / 10 MB
        val maxSize = if (minAppInfo.hasLargeFileQuota()) {
            52428800L
        } else {
            10485760L
        }
        return cumulativeSize + incomeSize <= maxSize
    }

    override fun parseFileInfo(request: FileInfoRequest): FileInfoResult {
        return FileInfoReader.read(request)
    }

    /**
     * 清理当前的临时目录
     */
    override fun reset() {
        val fileManager = context.getService(FileManager::class.java)
        val currentContextTempDir = fileManager.cacheDir
        // Only an existing, non-empty cache directory is moved.
        if (currentContextTempDir.exists() && currentContextTempDir.listFiles() != null) {
            val files = currentContextTempDir.listFiles()
            if (!files.isNullOrEmpty()) {
                val parentDir = currentContextTempDir.parentFile
                if (parentDir != null) {
                    // 先只做重命名，之后放到异步任务队列中删除
                    val toFile = File(parentDir, currentContextTempDir.name + "_clean_" + SystemClock.elapsedRealtime())
                    val result = currentContextTempDir.renameTo(toFile)
                    Logger2.debug("FileService", "toFile:" + toFile.absoluteFile + "result:" + result)
                    if (result) {
                        // Deletion is queued only if the rename succeeded; otherwise the files
                        // stay in place.
                        TaskRunner.schedule(ClearTempDirTask(toFile), TaskExecutors.defaultExecutor(), true)
                    }
                }
            }
        }
    }

    // 删除重命名后的临时目录
    internal class ClearTempDirTask(private val file: File) : Task {

        override fun run() {
            // Failures are logged and swallowed, so a partially deleted directory may remain.
            try {
                FileUtils.deleteDirectory(file)
            } catch (e: Throwable) {
                Logger2.error("FileService", "clear temp dir" + file.absoluteFile + "fail")
            }
        }
    }
}
