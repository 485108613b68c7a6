package app.sandbox.api

/**
 * The strategy for an app that is not on the phone: the mini-app's launch asks for no download,
 * so it reports the app as not installed.
 */
class DownloadAppStrategy(baseAppContext: ApiContext2, param: LaunchExternalAppParam, installed: Boolean) :
    LaunchStrategy(baseAppContext, param, installed) {
    override fun run(callback: LaunchStrategyManager.LaunchCallback?) {
        callback?.onLaunchResult(LaunchStrategyManager.LaunchResult.NOT_INSTALL, "app not install")
        LaunchAppEventUtil.reportLaunchResult("fail", "app not install")
    }
}
