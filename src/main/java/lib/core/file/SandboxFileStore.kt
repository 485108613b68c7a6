package lib.core.file

/**
 * The files of the mini-app's package, which stand in the package rather than on disk (paths that
 * are no "ttfile://" path). The runtimes here load no package, so the store holds no file.
 */
object SandboxFileStore {
    class FileEntry(@JvmField val size: Long)

    @JvmStatic
    fun getFileEntry(path: String): FileEntry? = null

    /**
     * Copies a package file to destDir/destName; false when the store has no such file.
     */
    @JvmStatic
    fun copyFile(srcPath: String, destDir: String, destName: String): Boolean = getFileEntry(srcPath) != null
}
