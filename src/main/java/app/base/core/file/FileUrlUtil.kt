package app.base.core.file

/**
 * The local path of a file:// URL; any other path is already one.
 */
object FileUrlUtil {
    @JvmStatic
    fun toLocalPath(path: String): String = path.removePrefix("file://")
}
