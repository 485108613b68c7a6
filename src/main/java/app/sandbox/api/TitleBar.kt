package app.sandbox.api

/**
 * The title bar of a mini-app's page window, with its capsule (the menu button) and the custom
 * button beside it.
 */
class TitleBar(private val customButtonEnabled: Boolean, private val customButtonVisible: Boolean) {
    fun isCustomButtonEnabled(): Boolean = customButtonEnabled

    fun isCustomButtonVisible(): Boolean = customButtonVisible
}
