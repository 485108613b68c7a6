package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The card's navigation bar: its title, and its text and background colours.
 */
abstract class UiService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun showTitleDialog(title: String, callback: DialogCallback)

    abstract fun setBarColors(frontColor: Int, backgroundColor: Int, callback: DialogCallback)
}
