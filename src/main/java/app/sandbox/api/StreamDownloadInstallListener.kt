package app.sandbox.api

/**
 * What a package requester tells of downloading and installing an app's packages.
 */
interface StreamDownloadInstallListener {
    fun onProgress(progress: Int)

    fun onHeaderReceived(packageConfig: LaunchInfo.PackageSpecEntry, headerInfo: HeaderInfo?)

    /** The packages are in: how many came from the cache and how many were downloaded. */
    fun onFinished(cached: Int, downloaded: Int)

    fun onError(errCode: DownloadResult, errMsg: String?)
}
