package app.sandbox.api.core.monitor.report.download

import app.events.EventFactory
import app.sandbox.api.BaseLaunchInfo
import app.sandbox.api.RouteMode

/**
 * Reports to the platform's monitor that an app's packages could not be downloaded and installed.
 */
class DownloadReporter private constructor() {
    fun uploadDownloadInstallFailMpMonitor(appInfo: BaseLaunchInfo, mode: RouteMode, errCode: Int, errMsg: String?) {
        EventFactory.EventBuilder("mp_download_install_fail", appInfo)
            .addParam("request_type", mode.policy)
            .addParam("error_code", errCode)
            .addParam("error_msg", errMsg)
            .send()
    }

    companion object {
        @JvmStatic
        val instance = DownloadReporter()
    }
}
