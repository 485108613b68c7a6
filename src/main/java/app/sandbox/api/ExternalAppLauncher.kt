/*
 * Each call builds a new LaunchStrategyManager on the host and waits for its asynchronous result.
 * That result is turned into a TypedError and handed to the caller's handler.
 */
package app.sandbox.api

/**
 * Opens another app through the launch strategies (LaunchStrategyManager): the app's not being
 * there is NO_SUCH_APP, any other failure LAUNCH_FAILED.
 */
class ExternalAppLauncher(context: ApiContext2) : AppLauncher(context) {
    override fun launchApp(param: LaunchExternalAppParam, handler: OperateHandler<LaunchFailType>) {
        LaunchStrategyManager(host).launch(param, object : LaunchStrategyManager.LaunchCallback {
            override fun onLaunchResult(result: LaunchStrategyManager.LaunchResult, errMsg: String?) {
                handler.onResult(
                    when (result) {
                        LaunchStrategyManager.LaunchResult.LAUNCH_OK -> TypedError.ok()
                        // Only NOT_INSTALL becomes NO_SUCH_APP, and every other non-OK result
                        // falls to LAUNCH_FAILED. In both failure cases a null errMsg becomes an
                        // empty message.
                        LaunchStrategyManager.LaunchResult.NOT_INSTALL ->
                            TypedError.failWithMessage(LaunchFailType.NO_SUCH_APP, errMsg ?: "")
                        else -> TypedError.failWithMessage(LaunchFailType.LAUNCH_FAILED, errMsg ?: "")
                    }
                )
            }
        })
    }
}
