package app.sandbox.api

<<<<<<< HEAD
import android.os.Bundle

/**
 * Waits for the host's answer to a card API call (CardEventBridge.callCardApi): the call goes out
 * in the request bundle, the answer comes back as a bundle.
 */
abstract class ApiCallback {
    open fun getRequestBundle(): Bundle? = null

    abstract fun onResult(bundle: Bundle)
=======
/**
 * How a host service answers one API call that waits for it: onSuccess, or onResult with what
 * went wrong.
 */
abstract class ApiCallback {
    abstract fun onSuccess()

    abstract fun onResult(operateResult: OperateResult)
>>>>>>> main
}
