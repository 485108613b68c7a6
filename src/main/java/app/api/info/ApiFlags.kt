package app.api.info

/**
 * How an API behaves when the mini-app is in the foreground or the background.
 */
class ApiFlags(@JvmField val foreground: Boolean, @JvmField val background: Boolean) {
    companion object {
        @JvmField
        val DEFAULT = ApiFlags(false, false)
    }
}
