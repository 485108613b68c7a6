package app.sandbox.api

import java.io.File
import java.security.MessageDigest

object PkgVerifier {
    /**
     * Whether the package file has the md5 its launch info gives; a mismatch is put in failed.
     */
    @JvmStatic
    fun verifyMd5(pkgInfo: LaunchInfo.PackageSpecEntry, file: File, failed: MutableMap<String, Any>): Boolean {
        val md5 = if (file.isFile) md5(file) else ""
        if (md5.equals(pkgInfo.md5, ignoreCase = true)) {
            return true
        }
        failed[file.name] = md5
        return false
    }

    @JvmStatic
    fun md5(file: File): String =
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
}
