package app.appbrand.file

import app.platform.runtime.AppContext
import app.sandbox.api.FileManager
import lib.core.file.SandboxFileStore
import java.io.File

/**
 * The mini-app's files as files on disk.
 */
object AppbrandFileHelper {
    /**
     * Makes the file at path a file on disk: a file of the package is copied out to its real path.
     * Gives whether it is there.
     */
    @JvmStatic
    fun handlePath(path: String): Boolean {
        val fileManager = AppContext.getInst().host.getService(FileManager::class.java)
        val file = File(fileManager.resolvePath(path))
        return file.exists() || SandboxFileStore.copyFile(path, file.parent ?: return false, file.name)
    }
}
