package app.sandbox.api

import app.host.ApiHandler

/**
 * The runtime's service that opens another mini-app from the running one.
 */
abstract class NavigateService(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    abstract fun navigate(entity: NavigateToMiniAppEntity, handler: OperateHandler<NavigateFailType>)
}
