package app.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * File helpers of the mini-app runtime.
 */
object FileUtils {
    /** Whether the app's assets hold a file of this name. */
    @JvmStatic
    fun assetExists(context: android.content.Context, name: String): Boolean =
        try { context.assets.open(name).close(); true } catch (e: IOException) { false }

    /** The stream's text (UTF-8), read to its end. */
    @JvmStatic
    fun readStream(input: InputStream): String = input.bufferedReader().readText()

    /**
     * Copies src to dest, replacing it; with append the bytes go after dest's own. Gives 0 when
     * done, -1 when src is no file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(src: File, dest: File, append: Boolean): Int {
        if (!src.isFile) {
            return -1
        }
        src.inputStream().use { input -> FileOutputStream(dest, append).use { input.copyTo(it) } }
        return 0
    }

    /** The bytes of the file at path, null when it can't be read. */
    @JvmStatic
    fun readFileBytes(path: String): ByteArray? = try {
        File(path).readBytes()
    } catch (e: IOException) {
        null
    }

    /** Writes the bytes to the file at path, replacing what it held. */
    @JvmStatic
    @Throws(IOException::class)
    fun writeBytes(path: String, data: ByteArray) {
        File(path).writeBytes(data)
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    @JvmStatic
    fun deleteRecursive(file: File) {
        file.deleteRecursively()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun deleteDirectory(dir: File) {
        if (!dir.deleteRecursively()) {
            throw IOException("cannot delete $dir")
        }
    }

    /**
     * Writes the entries of the zip stream under destDir, each entry's folders made as needed;
     * with overwrite, files that are there are replaced, else kept.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(input: InputStream, destDir: String, overwrite: Boolean) {
        val root = File(destDir).canonicalFile
        ZipInputStream(input).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val file = File(destDir, entry.name)
                if (file.canonicalFile != root && !file.canonicalPath.startsWith(root.path + File.separator)) {
                    throw IOException("zip entry outside $destDir: ${entry.name}")
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else if (overwrite || !file.exists()) {
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
