/*
 * Records four launch and download analytics events. Each reporter logs its arguments, then builds
 * an event with its own name, tags it with the current app's info, and sends it.
 */
package app.sandbox.api

import app.logging.Logger2
import app.sandbox.api.AppInfo
import app.platform.runtime.AppContext as AppbrandApplicationImpl

internal object LaunchAppEventUtil {
    /**
     * "micro_app_call_app_pop_up"：API 弹窗事件打点
     */
    fun reportLaunchPopUp(selectOption: String) {
        Logger2.log(
            "LaunchAppEventUtil",
            "reportLaunchPopUp",
            "selectOption:$selectOption"
        )
        val appInfo: AppInfo = getCurrentAppInfo()
        EventBuilder("micro_app_call_app_pop_up", appInfo).apply {
            put("select_option", selectOption)
        }.send()
    }

    /**
     * "micro_app_call_app_result"：API 发起结果事件打点
     */
    fun reportLaunchResult(resultType: String, errMsg: String) {
        Logger2.log(
            "LaunchAppEventUtil",
            "reportLaunchResult",
            "resultType:$resultType" + "errMsg:" + errMsg
        )
        val appInfo: AppInfo = getCurrentAppInfo()
        EventBuilder("micro_app_call_app_result", appInfo).apply {
            put("result_type", resultType)
            put("error_msg", errMsg)
        }.send()
    }

    /**
     * "micro_app_call_app_download_pop_up"：API 弹窗事件打点
     */
    fun reportDownloadPopUp(selectOption: String) {
        Logger2.log(
            "LaunchAppEventUtil",
            "reportDownloadPopUp",
            "selectOption:$selectOption"
        )
        val appInfo: AppInfo = getCurrentAppInfo()
        EventBuilder("micro_app_call_app_download_pop_up", appInfo).apply {
            put("select_option", selectOption)
        }.send()
    }

    /**
     * "micro_app_call_app_download_result"：API 发起结果事件打点
     */
    fun reportDownloadResult(resultType: String, errMsg: String?) {
        // Unlike reportLaunchResult, errMsg may be null here. It is logged as the text null and
        // passed unchanged to put.
        Logger2.log(
            "LaunchAppEventUtil",
            "reportDownloadResult",
            "resultType:$resultType" + "errMsg:" + errMsg
        )
        val appInfo: AppInfo = getCurrentAppInfo()
        EventBuilder("micro_app_call_app_download_result", appInfo).apply {
            put("result_type", resultType)
            put("error_msg", errMsg)
        }.send()
    }

    /**
     * The !! means every reporter throws NullPointerException if the application context has no
     * appInfo yet, so events can only be reported after it is set.
     */
    fun getCurrentAppInfo(): AppInfo {
        return AppbrandApplicationImpl.getInst().appInfo!!
    }
}
