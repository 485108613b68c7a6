package app.sandbox.api

/**
 * A source the mini-app names by a URL of its own scheme (ttfile://, http://, ...): the file
 * manager resolves it. A plain path or a file:// URL is a local path.
 */
object PathUtil {
    @JvmStatic
    fun isRemote(path: String): Boolean = path.contains("://") && !path.startsWith("file://")
}
