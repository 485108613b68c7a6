/*
 * Serves file requests by mapping each request path through the host FileManager. Reading needs
 * hasPath and writing needs isPathValid, and both are checked before resolvePath yields the real
 * File. Each outcome is reported as an ApiErrorCode. Anything that adds bytes to the user folder
 * passes through isExpired, which returns true only when the total still fits the app's quota.
 * Texts are converted through the shared encode, decode and charset helpers. reset moves the cache
 * folder aside and hands its deletion to a background task.
 */
package app.sandbox.api

import android.os.SystemClock
import android.util.Base64
import android.text.TextUtils
import app.logging.Log2
import app.platform.runtime.AppContext
import app.host.HostProvider
import app.util.FileUtils
import java.io.File
import java.nio.charset.Charset

class FileHandler(context: HostProvider) : AbstractFileLoader(context) {
    /**
     * Copies a readable file into the user files folder, or to the resolved tempPath when one is
     * given, and returns the normalized canonical path of the copy.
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
            // The extension is taken only from the last name segment: '/a/b/c.txt' gives '.txt',
            // while in '/a.b/c' the dot comes before the last separator and gives ''.
            val ext = if (TextUtils.isEmpty(realPath)) {
                ""
            } else {
                val position = realPath.lastIndexOf(".")
                if (position > realPath.lastIndexOf(File.separator)) {
                    realPath.substring(position)
                } else {
                    ""
                }
            }
            // The copy is named by the current time in milliseconds plus that extension.
            File(fileManager.filesDir, System.currentTimeMillis().toString() + ext)
        } else {
            val tempPath = fileManager.resolvePath(request.tempPath)
            File(tempPath)
        }
        if (!fileManager.createDir(destFile)) {
            return SaveResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
        }
        // A missing parent is returned together with its normalized path; when the canonical path
        // can't be computed, the catch falls back to the plain parent string.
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
        // The quota check goes through the host's registered AbstractFileLoader and counts the
        // whole source length as new bytes.
        if (!handler.isExpired(originalFile.length())) {
            return SaveResult(ApiErrorCode.OVER_SIZE)
        }
        // When the temp and source paths are equal, the path is returned without copying.
        if (TextUtils.equals(request.tempPath, targetFilePath)) {
            Log2.logInfo("SaveFileOperateHandler", "TextUtils.equals(tempPath, targetFilePath)")
            val tempCanonicalPath = destFile.canonicalPath
            return SaveResult(ApiErrorCode.SUCCESS, fileManager.normalizePath(tempCanonicalPath))
        }
        return try {
            val result = FileUtils.copyFile(originalFile, destFile, false)
            // copyFile signals success with 0; any other number becomes FAIL.
            if (result != 0) {
                SaveResult(ApiErrorCode.FAIL)
            } else {
                val tempCanonicalPath = destFile.canonicalPath
                SaveResult(ApiErrorCode.SUCCESS, fileManager.normalizePath(tempCanonicalPath))
            }
        } catch (e: Exception) {
            Log2.logError("SaveFileOperateHandler", e)
            SaveResult(ApiErrorCode.FAIL).apply {
                exception = e
            }
        }
    }

    /**
     * Deletes one regular file that the FileManager allows writing; a folder gives NOT_FILE and a
     * false delete() gives FAIL.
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
            Log2.logError("CommandDeleteFileHandler", e)
            ApiErrorResult(ApiErrorCode.FAIL).apply {
                this.exception = e
            }
        }
    }

    /**
     * Sums the lengths of the files folder's direct entries only, so content inside subfolders
     * isn't walked. Example with the small quota: 9 MB used plus 2 MB incoming is 11534336 bytes,
     * which is above 10485760, so the result is false. Without app info the result is always
     * false.
     */
    override fun isExpired(incomeSize: Long): Boolean {
        val minAppInfo = AppContext.getInst().appInfo ?: return false
        val fileManager = host.getService(FileManager::class.java)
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
        val fileManager = host.getService(FileManager::class.java)
        val currentContextTempDir = fileManager.cacheDir
        // Only a non-empty cache folder is moved; if renameTo fails, nothing is scheduled and the
        // files stay where they are.
        if (currentContextTempDir.exists() && currentContextTempDir.listFiles() != null) {
            val files = currentContextTempDir.listFiles()
            if (!files.isNullOrEmpty()) {
                val parentDir = currentContextTempDir.parentFile
                if (parentDir != null) {
                    // 先只做重命名，之后放到异步任务队列中删除
                    val toFile = File(parentDir, currentContextTempDir.name + "_clean_" + SystemClock.elapsedRealtime())
                    val result = currentContextTempDir.renameTo(toFile)
                    Log2.logDebug("FileService", "toFile:" + toFile.absoluteFile + "result:" + result)
                    if (result) {
                        TaskRunner.schedule(ClearTempDirTask(toFile), TaskExecutors.defaultExecutor(), true)
                    }
                }
            }
        }
    }

    /**
     * mkdir: makes the folder (with its missing parents when recursive) in the user folder.
     */
    fun makeDir(request: MkDirRequest): ApiErrorResult {
        val fileManager = host.getService(FileManager::class.java)
        if (!fileManager.isPathValid(request.dirPath)) {
            return ApiErrorResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
        }
        val dir = File(fileManager.resolvePath(request.dirPath))
        if (dir.exists()) {
            return ApiErrorResult(ApiErrorCode.ALREADY_EXIST)
        }
        // parentFile is null for a one-segment path, and that counts as missing.
        if (!request.recursive && dir.parentFile?.exists() != true) {
            return ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
        }
        return ApiErrorResult(if (dir.mkdirs()) ApiErrorCode.SUCCESS else ApiErrorCode.FAIL)
    }

    /**
     * rename: moves a readable file or folder to a place in the user folder; what comes from the
     * temp folder must fit the quota.
     */
    fun rename(request: FileRenameRequest): ApiErrorResult {
        val fileManager = host.getService(FileManager::class.java)
        if (!fileManager.hasPath(request.oldPath)) {
            return ApiErrorResult(ApiErrorCode.READ_PERMISSION_DENIED)
        }
        if (!fileManager.isPathValid(request.newPath)) {
            return ApiErrorResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
        }
        val oldFile = File(fileManager.resolvePath(request.oldPath))
        val newFile = File(fileManager.resolvePath(request.newPath))
        if (!oldFile.exists() || newFile.parentFile?.exists() != true) {
            return ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
        }
        // Only a source the FileManager wouldn't let be written adds to usage. Its size is the sum
        // over every entry walk() visits, the folder itself included.
        if (!fileManager.isPathValid(request.oldPath) && !isExpired(oldFile.walk().sumOf { it.length() })) {
            return ApiErrorResult(ApiErrorCode.OVER_SIZE)
        }
        // renameTo can fail across file systems; that and any other refusal give FAIL.
        return ApiErrorResult(if (oldFile.renameTo(newFile)) ApiErrorCode.SUCCESS else ApiErrorCode.FAIL)
    }

    /**
     * readdir: the names in a readable folder.
     */
    fun listDir(request: ReadDirRequest): TypedResult {
        val fileManager = host.getService(FileManager::class.java)
        if (!fileManager.hasPath(request.dirPath)) {
            return TypedResult(ApiErrorCode.READ_PERMISSION_DENIED)
        }
        val dir = File(fileManager.resolvePath(request.dirPath))
        if (!dir.exists()) {
            return TypedResult(ApiErrorCode.NO_SUCH_FILE)
        }
        if (!dir.isDirectory) {
            return TypedResult(ApiErrorCode.NOT_DIRECTORY)
        }
        // Names are sorted; a null result from list() becomes an empty list.
        return TypedResult(ApiErrorCode.SUCCESS, dir.list()?.sorted() ?: emptyList<String>())
    }

    /**
     * readFile: a readable file's text in the encoding, or its bytes when the encoding is empty.
     */
    fun readFile(request: ReadFileRequest): TypedResult {
        // An empty path is ILLEGAL_PATH here rather than PARAM_ERROR. A folder and a missing file
        // both fail isFile, and both give NO_SUCH_FILE.
        if (TextUtils.isEmpty(request.filePath)) {
            return TypedResult(ApiErrorCode.ILLEGAL_PATH)
        }
        val fileManager = host.getService(FileManager::class.java)
        if (!fileManager.hasPath(request.filePath)) {
            return TypedResult(ApiErrorCode.READ_PERMISSION_DENIED)
        }
        val file = File(fileManager.resolvePath(request.filePath))
        if (!file.isFile) {
            return TypedResult(ApiErrorCode.NO_SUCH_FILE)
        }
        return try {
            val bytes = file.readBytes()
            TypedResult(ApiErrorCode.SUCCESS, if (request.encoding.isEmpty()) bytes else decode(bytes, request.encoding))
        } catch (e: Exception) {
            TypedResult(ApiErrorCode.FAIL).apply { exception = e }
        }
    }

    /**
     * writeFile: writes text in the encoding, or bytes, to a file in the user folder, within the
     * quota.
     */
    fun writeFile(request: FileWriteRequest): ApiErrorResult {
        val fileManager = host.getService(FileManager::class.java)
        if (!fileManager.isPathValid(request.filePath)) {
            return ApiErrorResult(ApiErrorCode.WRITE_PERMISSION_DENIED)
        }
        val file = File(fileManager.resolvePath(request.filePath))
        if (file.parentFile?.exists() != true) {
            return ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
        }
        if (file.isDirectory) {
            return ApiErrorResult(ApiErrorCode.NOT_FILE)
        }
        return try {
            val data = request.data
            // Data that isn't a ByteArray, null included, is converted with toString() and then
            // encoded. A bad hex digit or an unknown charset throws, and the call ends as FAIL.
            val bytes = if (data is ByteArray) data else encode(data.toString(), request.encoding)
            // Only the net growth is checked: overwriting a 100-byte file with 40 bytes passes
            // -60, which only shrinks the total.
            if (!isExpired(bytes.size - file.length())) {
                return ApiErrorResult(ApiErrorCode.OVER_SIZE)
            }
            file.writeBytes(bytes)
            ApiErrorResult(ApiErrorCode.SUCCESS)
        } catch (e: Exception) {
            ApiErrorResult(ApiErrorCode.FAIL).apply { exception = e }
        }
    }

    // The encodings readFile and writeFile take: "base64", "hex" and charsets ("utf8", "ascii",
    // "latin1"/"binary", "ucs2"/"utf16le", ...).
    private fun decode(bytes: ByteArray, encoding: String): String = when (encoding.lowercase()) {
        "base64" -> Base64.encodeToString(bytes, Base64.NO_WRAP)
        "hex" -> bytes.joinToString("") { "%02x".format(it) }
        else -> String(bytes, charset(encoding))
    }

    /**
     * Reverses decode. Hex text is split into two-digit chunks, so 'ff' gives byte -1, and the
     * odd-length 'abc' gives 0xab then 0x0c.
     */
    private fun encode(text: String, encoding: String): ByteArray = when (encoding.lowercase()) {
        "base64" -> Base64.decode(text, Base64.DEFAULT)
        "hex" -> text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        else -> text.toByteArray(charset(encoding))
    }

    /**
     * Maps the aliases onto the two charsets; any other name goes to Charset.forName, which throws
     * for names it doesn't support.
     */
    private fun charset(encoding: String): Charset = when (encoding.lowercase()) {
        "binary", "latin1" -> Charsets.ISO_8859_1
        "ucs2", "ucs-2", "utf16le", "utf-16le" -> Charsets.UTF_16LE
        else -> Charset.forName(encoding)
    }

    // 删除重命名后的临时目录
    internal class ClearTempDirTask(private val file: File) : Task {

        /**
         * Catches Throwable, so a failed deletion only logs and the task never throws.
         */
        override fun run() {
            try {
                FileUtils.deleteDirectory(file)
            } catch (e: Throwable) {
                Log2.logError("FileService", "clear temp dir" + file.absoluteFile + "fail")
            }
        }
    }
}
