package app.sandbox.api

import java.io.File

/**
 * What a package's loader tells of each load: its start, its progress, its header, a retry with
 * the next url, and its end.
 */
interface FileCallback {
    fun onLoadStart(packageConfig: LaunchInfo.PackageSpecEntry, fromFile: Boolean, installDir: File, fromUrl: String?)

    fun onProgress(packageConfig: LaunchInfo.PackageSpecEntry, percent: Int, total: Long, loaded: Long)

    fun onHeaderLoaded(packageConfig: LaunchInfo.PackageSpecEntry, headerInfo: HeaderInfo?)

    fun onRetry(packageConfig: LaunchInfo.PackageSpecEntry, lastErr: DownloadResult, msg: String?, failedUrl: String?, nextUrl: String?)

    fun onLoadSuccess(packageConfig: LaunchInfo.PackageSpecEntry, installDir: File, fromFile: Boolean, url: String?, duration: Long)

    fun onLoadError(packageConfig: LaunchInfo.PackageSpecEntry?, fromCache: Boolean, fromDecode: String?, errCode: DownloadResult, errMsg: String?)
}
