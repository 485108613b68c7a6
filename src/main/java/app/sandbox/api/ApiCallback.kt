package app.sandbox.api

import android.os.Bundle

/**
 * How one API call that waits is answered: a host service's onSuccess, or onResult with what went
 * wrong; or, for a card API call (CardEventBridge.callCardApi), the call goes out in the request
 * bundle and the host's answer comes back as a bundle.
 */
abstract class ApiCallback {
    open fun onSuccess() {}

    open fun onResult(operateResult: OperateResult) {}

    open fun getRequestBundle(): Bundle? = null

    open fun onResult(bundle: Bundle) {}
}
