package app.sandbox.api

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap

/**
 * The files of one loaded package: those a download decoded are kept as they come, the others are
 * read from the package file (pkgFile) by the header's offsets.
 */
class PkgHandler(val appInfo: AppInfo, private val pkgFile: File) {
    @Volatile
    var headerInfo: HeaderInfo? = null
        private set

    private val files = ConcurrentHashMap<String, ByteArray>()

    fun onHeader(info: HeaderInfo) {
        headerInfo = info
    }

    fun onFileStart(file: FileEntry) {}

    fun onFileChunk(file: FileEntry, bytes: ByteArray, totalLen: Int, loadedLen: Int) {}

    fun onFileData(file: FileEntry, data: ByteArray) {
        files[file.path] = data
    }

    /** The file's bytes, null when the package holds no such file or it is not read yet. */
    fun readBytes(path: String): ByteArray? {
        val entry = headerInfo?.find(path) ?: return null
        files[path]?.let { return it }
        if (!pkgFile.isFile) return null
        RandomAccessFile(pkgFile, "r").use { file ->
            val data = ByteArray(entry.size)
            file.seek(entry.offset)
            file.readFully(data)
            return data
        }
    }

    fun openStream(path: String): InputStream? = readBytes(path)?.let { ByteArrayInputStream(it) }

    fun release() {
        files.clear()
    }
}
