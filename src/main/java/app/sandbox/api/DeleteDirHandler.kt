/*
 * Deletes a folder named by a request path after resolving it through the host's FileManager, and
 * maps each outcome to an ApiErrorCode. Any exception is logged and becomes FAIL.
 */
package app.sandbox.api

import android.text.TextUtils
import app.logging.Log2
import app.platform.runtime.AppContext
import app.util.FileUtils
import java.io.File
import java.io.IOException

object DeleteDirHandler {
    @JvmStatic
    fun deleteDir(request: DeleteDirRequest): ApiErrorResult {
        try {
            val targetDir = request.dirPath

            if (TextUtils.isEmpty(targetDir)) {
                return ApiErrorResult(ApiErrorCode.PARAM_ERROR)
            }

            val fileManager = AppContext.getInst().host.getService(FileManager::class.java)

            val targetPath = fileManager.resolvePath(targetDir)
            val dir = File(targetPath)
            // The user files folder itself is refused as a write-permission error, the same as a
            // path the FileManager rejects.
            if (!fileManager.isPathValid(targetDir) || isRootDir(dir, fileManager)) {
                return ApiErrorResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
            }

            if (!dir.exists() || !dir.isDirectory) {
                return ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
            }

            val deleteResult: Boolean
            // Non-recursive deletion fails on a non-empty folder, which is reported as
            // DIR_NOT_EMPTY. The recursive branch counts as success without checking what
            // FileUtils removed.
            if (!request.recursive) {
                deleteResult = dir.delete()
            } else {
                FileUtils.deleteRecursive(dir)
                deleteResult = true
            }
            if (!deleteResult) { // 删除文件夹失败
                return ApiErrorResult(ApiErrorCode.DIR_NOT_EMPTY)
            }
            return ApiErrorResult(ApiErrorCode.SUCCESS)
        } catch (e: Exception) {
            Log2.logError("CommandDeleteDirHandler", e)
            return ApiErrorResult(ApiErrorCode.FAIL)
        }
    }

    /**
     * Compares canonical paths, so a path that resolves to the files folder through links or '..'
     * segments still matches. An IOException is logged and the folder is treated as not the root.
     */
    fun isRootDir(file: File, fileManager: FileManager): Boolean {
        try {
            val dirCanonicalPath = file.canonicalPath
            val userPath = fileManager.filesDir.canonicalPath
            return TextUtils.equals(dirCanonicalPath, userPath) || TextUtils.equals(dirCanonicalPath, userPath + File.separator)
        } catch (e: IOException) {
            Log2.logError("CommandDeleteDirHandler", e)
        }
        return false
    }
}
