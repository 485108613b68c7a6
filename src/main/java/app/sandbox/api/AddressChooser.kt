/*
 * Opens the host's address picker for an address id after checking, in order, that there is a
 * current activity and a registered router service that supports choosing addresses, and then that
 * the user is logged in. The first three checks report failure through onError and return at once.
 * A user who is not logged in is sent to login instead of the picker.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import app.plugin.manager.PluginManager

open class AddressChooser(context: HostProvider) : ApiHandler<HostProvider>(context) {
    open fun chooseAddress(addressId: String, listener: ResultCallback3<AddressEntity, AddressError>) {
        val errResult: Result
        val activity = context.currentActivity
        if (activity == null) {
            errResult = Result.ofInternalError("Activity is null, can't get current activity")
            listener.onError(errResult)
            return
        }

        val bdpRouterService = PluginManager.getInstance().getService(
            BdpRouterService::class.java
        )
        if (bdpRouterService == null) {
            errResult = Result.ofInternalError("fetch bdp service error:BdpRouterService")
            listener.onError(errResult)
            return
        }

        // Uses the feature-not-supported error type rather than an internal error, so callers can
        // tell the two apart.
        if (!bdpRouterService.isChooseAddressSupported()) {
            errResult = Result.ofCustomError(ResultType.ERROR_FEATURE_NOT_SUPPORTED)
            listener.onError(errResult)
            return
        }

        val accountService = PluginManager.getInstance()
            .getService(AccountService::class.java)
        if (accountService == null) {
            listener.onError(
                Result.ofInternalError(
                    "fetch bdp service error:BdpAccountService"
                )
            )
        }

        val userInfo = accountService?.userInfo
        // The picker opens only for a logged-in user; otherwise login starts and this call does
        // not open the picker.
        if (userInfo != null && userInfo.isLogin) {
            bdpRouterService.chooseAddress(activity, addressId, AddressCallbackAdapter(listener))
        } else {
            accountService?.login(
                activity,
                object : AccountLoginCallback() {

                }
            )
        }
    }

}
