package app.sandbox.api

import app.host.HostProvider
import java.io.File
import java.io.IOException

/**
 * The mini-app's files, under the app's own folders: "ttfile://user/..." is the user folder
 * (filesDir, kept), "ttfile://temp/..." the temp folder (cacheDir). Both can be read; only the
 * user folder can be written. Any other path stays as it is and can be neither.
 */
class FileManagerImpl(context: HostProvider) : FileManager(context) {
    override val filesDir: File
        get() = File(host.context.filesDir, "ttfile/user").also { it.mkdirs() }

    override val cacheDir: File
        get() = File(host.context.cacheDir, "ttfile/temp").also { it.mkdirs() }

    override fun resolvePath(path: String): String {
        for ((scheme, dir) in folders()) {
            if (path == scheme || path.startsWith("$scheme/")) {
                return dir.path + path.substring(scheme.length)
            }
        }
        return path
    }

    override fun normalizePath(path: String): String {
        val file = canonical(File(path)) ?: return path
        for ((scheme, dir) in folders()) {
            val root = canonical(dir) ?: continue
            if (file == root || file.startsWith(root + File.separator)) {
                return scheme + file.substring(root.length)
            }
        }
        return path
    }

    /**
     * Readable: the path is in the user or the temp folder (after "..", if any, is resolved).
     */
    override fun hasPath(path: String): Boolean = isIn(filesDir, path) || isIn(cacheDir, path)

    /**
     * Writable: the path is in the user folder.
     */
    override fun isPathValid(path: String): Boolean = isIn(filesDir, path)

    /**
     * Whether a file may be written at this place, the user folder.
     */
    override fun createDir(dir: File): Boolean = isIn(filesDir, normalizePath(dir.path))

    override fun deleteFile(file: File): Boolean = createDir(file) && file.delete()

    override fun deletePath(path: String): Boolean = isPathValid(path) && File(resolvePath(path)).delete()

    private fun folders() = listOf("ttfile://user" to filesDir, "ttfile://temp" to cacheDir)

    private fun isIn(dir: File, path: String): Boolean {
        if (!path.startsWith("ttfile://")) {
            return false
        }
        val file = canonical(File(resolvePath(path))) ?: return false
        val root = canonical(dir) ?: return false
        return file == root || file.startsWith(root + File.separator)
    }

    private fun canonical(file: File): String? = try {
        file.canonicalPath
    } catch (e: IOException) {
        null
    }
}
