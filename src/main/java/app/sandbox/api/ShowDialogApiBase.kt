/*
 * Abstract HostProvider handler whose subclasses show a dialog on the given activity and receive
 * an EncourageCardListener.
 */
package app.sandbox.api

import androidx.fragment.app.FragmentActivity
import app.host.ApiHandler
import app.host.HostProvider

abstract class ShowDialogApiBase(context: HostProvider) : ApiHandler<HostProvider>(context) {

    abstract fun showDialog(
        activity: FragmentActivity,
        listener: EncourageCardListener,
    )
}
