/*
 * Sends one analytics event for each failed package download, with the route's policy, package
 * name, url, duration, error and HTTP details.
 */
package app.sandbox.api

import app.events.EventFactory

/**
 * Reports a package download that failed as an "mp_download_result" event of result "fail".
 */
object PkgErrorReporter {
    @JvmStatic
    fun report(appInfo: BaseLaunchInfo, packageConfig: LaunchInfo.PackageSpecEntry?, mode: RouteMode, url: String?,
               duration: Long, errMsg: String?, httpStatus: Int, contentLength: Long) {
        // result_type is always "fail"; when packageConfig is null, pkg_name is passed as null.
        EventFactory.EventBuilder("mp_download_result", appInfo)
            .addParam("request_type", mode.policy)
            .addParam("pkg_name", packageConfig?.name)
            .addParam("url", url)
            .addParam("duration", duration)
            .addParam("result_type", "fail")
            .addParam("error_msg", errMsg)
            .addParam("http_status", httpStatus)
            .addParam("content_length", contentLength)
            .send()
    }
}
