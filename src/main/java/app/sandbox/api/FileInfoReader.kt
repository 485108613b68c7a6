/*
 * The checks run in a fixed order: empty path, then read permission through FileManager.hasPath,
 * then existence, and only then the split on fileType. Each failing check returns its own
 * ApiErrorCode at once.
 */
package app.sandbox.api

import android.text.TextUtils
import app.platform.runtime.AppContext
import java.io.File
import java.security.MessageDigest

/**
 * getFileInfo and getSavedFileList: the size and digest of a file, or the files of a folder with
 * their size and time of change (in seconds).
 */
object FileInfoReader {
    @JvmStatic
    fun read(request: FileInfoRequest): FileInfoResult {
        if (TextUtils.isEmpty(request.filePath)) {
            return FileInfoResult(ApiErrorCode.PARAM_ERROR)
        }
        val fileManager = AppContext.getInst().host.getService(FileManager::class.java)
        // Permission is checked on the unresolved path, so a file outside the readable folders
        // gets READ_PERMISSION_DENIED even when it exists.
        if (!fileManager.hasPath(request.filePath)) {
            return FileInfoResult(ApiErrorCode.READ_PERMISSION_DENIED)
        }
        val file = File(fileManager.resolvePath(request.filePath))
        if (!file.exists()) {
            return FileInfoResult(ApiErrorCode.NO_SUCH_FILE)
        }
        if (request.fileType == FileType.DIR) {
            // Only plain files are listed, not subfolders. If listFiles returns null, the answer
            // is still SUCCESS with an empty list.
            val files = file.listFiles()?.filter { it.isFile }?.map {
                // Paths go back to the scheme form. Milliseconds are cut to whole seconds, e.g.
                // 1234567 becomes 1234.
                FileInfo(fileManager.normalizePath(it.canonicalPath), it.lastModified() / 1000, it.length(), null)
            }
            return FileInfoResult(ApiErrorCode.SUCCESS, files ?: emptyList())
        }
        if (!file.isFile) {
            return FileInfoResult(ApiErrorCode.NOT_FILE)
        }
        // Any value other than "sha1" (case ignored) falls back to MD5.
        val algorithm = if (request.digestAlgorithm.equals("sha1", true)) "SHA-1" else "MD5"
        // The whole file is read into memory. Each byte becomes two lowercase hex digits, so MD5
        // gives 32 characters and SHA-1 gives 40.
        val digest = MessageDigest.getInstance(algorithm).digest(file.readBytes()).joinToString("") { "%02x".format(it) }
        return FileInfoResult(ApiErrorCode.SUCCESS, listOf(FileInfo(request.filePath, file.lastModified() / 1000, file.length(), digest)))
    }
}
