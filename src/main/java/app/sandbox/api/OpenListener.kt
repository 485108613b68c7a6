package app.sandbox.api

/**
 * Hears that openSchema's model could not be opened.
 */
interface OpenListener : DisplayListener {
    fun onFail()

    override fun onFailed() = onFail()
}
