/*
 * Chooses the first launch strategy for an external app from its package name and install state,
 * then runs it with the caller's callback. An empty package name goes straight to a launch attempt
 * marked not installed. Otherwise the package lookup yields code 1, 2 or 3, which selects a plain
 * launch, a download, or a launch with a download queued as fallback.
 */
package app.sandbox.api

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.logging.Logger2 as Logger
import app.platform.util.pkg.PackageUtils

class LaunchStrategyManager(val baseAppContext: ApiContext2) {

    interface LaunchCallback {
        fun onLaunchResult(result: LaunchResult, errMsg: String?)
    }

    enum class LaunchResult {
        LAUNCH_OK, LAUNCH_FAIL, USER_CANCEL,
        NEED_UPDATE,    // 应用需要更新
        NOT_INSTALL,    // 应用未安装
        DOWNLOAD_OK, DOWNLOAD_FAIL,
        INSTALL_FINISH,     // 安装完成
        EXCEPTION_OCCURRED, // 异常错误
        SYSTEM_AUTH_DENY    // 没有系统权限
    }

    fun launch(param: LaunchExternalAppParam, callback: LaunchCallback?) {
        val strategy: LaunchStrategy = if (TextUtils.isEmpty(param.packageName)) {
            LaunchAppStrategy(baseAppContext, param, false)
        } else {
            val context = baseAppContext.context
            val packageName = param.packageName
            // 1: 已安装；2: 未安装；3: 没有 QUERY_ALL_PACKAGES 权限且未查到应用
            val installStatus = if (Build.VERSION.SDK_INT >= 30) {
                // On API 30 and above, for an app targeting 30 or higher without
                // QUERY_ALL_PACKAGES, package visibility rules can hide an installed app. A failed
                // lookup there therefore gets code 3 instead of 2.
                if (ContextCompat.checkSelfPermission(context, "android.permission.QUERY_ALL_PACKAGES") != PackageManager.PERMISSION_GRANTED
                    && context.applicationInfo.targetSdkVersion >= 30) {
                    if (!PackageUtils.isAppInstalled(context, packageName)) 3 else 1
                } else if (!PackageUtils.isAppInstalled(context, packageName)) {
                    2
                } else {
                    1
                }
            } else if (!PackageUtils.isAppInstalled(context, packageName)) {
                2
            } else {
                1
            }
            when (installStatus) {
                2 -> {
                    DownloadAppStrategy(baseAppContext, param, false)
                }
                3 -> {
                    // With code 3 the launch is tried first, and a download strategy is queued as
                    // the next step in case the app is really absent.
                    LaunchAppStrategy(baseAppContext, param, false).apply {
                        addNext(DownloadAppStrategy(baseAppContext, param, false))
                    }
                }
                1 -> {
                    LaunchAppStrategy(baseAppContext, param, true)
                }
                else -> {
                    Logger.error("LaunchAppStrategyManager", "get install status error")
                    LaunchAppStrategy(baseAppContext, param, false)
                }
            }
        }
        strategy.run(callback)
    }

}
