/*
 * Launches another app by its scheme, optionally after a confirmation dialog, and reports the
 * outcome through the launch callback and LaunchAppEventUtil. launchByScheme opens an IPC
 * connection to the host process, then starts LaunchAppMiddleActivity with the scheme and package
 * name. The "result" code in the IPC reply decides what happens next. Code 2 hands over to the
 * next strategy from pollNext, and code 3 reports the error message. Any other code waits 400 ms
 * and counts a mini app host still in the foreground as a failure.
 */
package app.sandbox.api

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.lib.runtime.AppRuntime
import app.logging.Logger2
import app.base.ipc.IpcResult
import app.base.util.IpcBridge
import app.util.ErrorConverter
import com.tt.miniapp.business.extra.launchapp.LaunchAppMiddleActivity

class LaunchAppStrategy(val appContext: ApiContext2, val mParam: LaunchExternalAppParam, installed: Boolean): LaunchStrategy(appContext, mParam, installed) {
    override fun run(callback: LaunchStrategyManager.LaunchCallback?) {
        // The dialog is posted to the main thread; confirming launches, and cancelling reports
        // USER_CANCEL and logs both the popup answer and the failure.
        if (mParam.showDialog) {
            ThreadUtils.runOnMainThread(LaunchConfirmRunnable(this, {
                LaunchAppEventUtil.reportLaunchPopUp("yes");
                launchByScheme(callback);
            }, {
                callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.USER_CANCEL, "user canceled");
                LaunchAppEventUtil.reportLaunchPopUp("no");
                LaunchAppEventUtil.reportLaunchResult("fail", "user canceled");
            }));
        } else {
            launchByScheme(callback)
        }
    }


    private fun launchByScheme(callback: LaunchStrategyManager.LaunchCallback?) {
        val uriBuilder = Uri.parse(mParam.launchScheme).buildUpon();
        val ipcCallback = object : IpcBridge.Callback("hostProcess") {
            override fun onResult(ipcResult: IpcResult?) {
                if (ipcResult == null) {
                    callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.LAUNCH_FAIL, "ipc callback data null");
                    LaunchAppEventUtil.reportLaunchResult("fail", "ipc error");
                } else {
                    when(ipcResult.getInt("result")) {
                        2 -> {
                            Logger2.i("LaunchAppStrategy", "launchApp no such app");
                            // No such app: the next queued strategy runs with the same callback.
                            // Only when none is left does the result depend on isInstalled():
                            // installed gives NEED_UPDATE, and not installed gives NOT_INSTALL.
                            val strategy = pollNext();
                            if (strategy != null) {
                                strategy.run(callback)
                            } else {
                                val errMsg: String;

                                if (isInstalled()) {
                                    errMsg = "need update";
                                    callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.NEED_UPDATE, errMsg);
                                } else {
                                    errMsg = "app not install"
                                    callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.NOT_INSTALL, errMsg);
                                }

                                LaunchAppEventUtil.reportLaunchResult("fail", errMsg);
                            }
                        }
                        3 -> {
                            Logger2.i("LaunchAppStrategy", "launchApp exception");
                            val errorMsg = ipcResult.getString("errMsg");
                            callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.LAUNCH_FAIL, errorMsg);
                            LaunchAppEventUtil.reportLaunchResult("fail", "exception occurred:$errorMsg");
                        }
                        else -> {
                            // The 400 ms delay lets the foreground check below run after the start
                            // has had time to take effect.
                            AppRuntime.handler.postDelayed({
                                Logger2.i("LaunchAppStrategy", "launchApp check${AppRuntime.getInst().getMiniAppHost()?.isForeground()}");

                                // a mini app host still in the foreground means the other app did not open
                                val host = AppRuntime.getInst().getMiniAppHost()
                                if (host != null && host.isForeground()) {
                                    callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.LAUNCH_FAIL, "launch error");
                                    LaunchAppEventUtil.reportLaunchResult("fail", "launch error");
                                } else {
                                    Logger2.i("LaunchAppStrategy", "launchApp success");
                                    callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.LAUNCH_OK, "launchApp success");
                                    LaunchAppEventUtil.reportLaunchResult("success", "");
                                }
                            }, 400)

                        }

                    }
                }
                // The connection is dropped after every result, including a null one. The delayed
                // check does not read ipcResult, so it does not need the connection.
                disconnect();
            }

            override fun onConnectError() {
                Logger2.e("LaunchAppStrategy", "onIpcConnectError");
                // A connection failure ends the launch as LAUNCH_FAIL with an "ipc error" report.
                callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.LAUNCH_FAIL, "ipc error");
                LaunchAppEventUtil.reportLaunchResult("fail", "ipc error");
            }
        }
        // Connecting before the activity starts registers ipcCallback ahead of any result it could
        // receive.
        IpcBridge.connect(uriBuilder, ipcCallback);
        try {
            val activity = appContext.getCurrentActivity()
            val intent = Intent(activity, LaunchAppMiddleActivity::class.java);
            // The scheme reaches LaunchAppMiddleActivity as an extra; the package extra is added
            // only when a package name is set.
            intent.putExtra("bdp_launch_app_scheme", uriBuilder.toString())
            if (!TextUtils.isEmpty(mParam.packageName)) {
                intent.putExtra("bdp_launch_app_package_ame", mParam.packageName)
            }
            // The !! turns a null activity into an exception, which the catch below reports as
            // EXCEPTION_OCCURRED.
            activity!!.startActivity(intent);
        }
        catch (e: Exception) {
            Logger2.e("LaunchAppStrategy", e);
            val errorMsg = ErrorConverter.stackTraceString(
                e,
                0,
                5
            );
            // The IPC link opened before the start is closed because the launch was abandoned.
            ipcCallback.disconnect();
            callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.EXCEPTION_OCCURRED, errorMsg);
            LaunchAppEventUtil.reportLaunchResult("fail", "exception occurred:$errorMsg");
        }
    }
}
