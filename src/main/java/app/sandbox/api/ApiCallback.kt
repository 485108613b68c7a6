package app.sandbox.api

import android.os.Bundle

/**
 * Waits for the host's answer to a card API call (CardEventBridge.callCardApi): the call goes out
 * in the request bundle, the answer comes back as a bundle.
 */
abstract class ApiCallback {
    open fun getRequestBundle(): Bundle? = null

    abstract fun onResult(bundle: Bundle)
}
