/*
 * Tracks one package download request, whose identity is its app id, version code and package
 * spec, while the progress fields below change freely.
 */
package app.sandbox.api

import java.io.File

class PackageRequestContext(val appId: String, val versionCode: Long, val packageConfig: LaunchInfo.PackageSpecEntry) {
    var finished: Boolean = false
    var startTime: Long = 0
    var task: DownloadResult? = null
    var packageFile: File? = null
    var signature: String = ""
    var errorMessage: String? = ""
    @Volatile
    var state: Int = 0


    override fun equals(other: Any?): Boolean {
        return this === other || (other is PackageRequestContext
                && appId == other.appId
                && versionCode == other.versionCode
                && packageConfig == other.packageConfig)
    }

    /**
     * Only the three constructor values feed equals and hashCode, so changing progress fields
     * never moves an instance to another hash bucket; the long is folded into an int by xoring its
     * high and low halves.
     */
    override fun hashCode(): Int {
        return (appId.hashCode() * 31 + (versionCode xor (versionCode ushr 32)).toInt()) * 31 + packageConfig.hashCode()
    }

    override fun toString(): String {
        return "PkgRequestContext(appId=$appId, versionCode=$versionCode, packageConfig=$packageConfig)"
    }
}
