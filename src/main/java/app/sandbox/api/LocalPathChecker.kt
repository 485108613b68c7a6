package app.sandbox.api

/**
 * Tells the paths of files on disk ("ttfile://" paths) from those of the mini-app's package.
 */
object LocalPathChecker {
    @JvmStatic
    fun isLocal(path: String): Boolean = path.startsWith("ttfile://")
}
