/*
 * Declares file operations handlers must supply: create and delete by File, check, resolve,
 * normalize and delete by path string, plus cache and files directories.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import java.io.File

abstract class FileManager(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun deleteFile(file: File): Boolean
    abstract fun createDir(dir: File): Boolean
    abstract fun hasPath(path:String): Boolean
    abstract fun isPathValid(path: String): Boolean
    abstract fun resolvePath(path: String): String
    abstract fun normalizePath(path: String): String
    abstract fun deletePath(path: String): Boolean
    abstract val cacheDir: File
    abstract val filesDir: File
}
