package app.sandbox.api

import app.host.ApiHandler

/**
 * The host's service that opens another app of the phone for a mini-app.
 */
abstract class AppLauncher(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    abstract fun launchApp(param: LaunchExternalAppParam, handler: OperateHandler<LaunchFailType>)
}
