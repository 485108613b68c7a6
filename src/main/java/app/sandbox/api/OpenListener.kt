package app.sandbox.api

/**
 * Hears whether openSchema's model could be opened.
 */
interface OpenListener : DisplayListener {
    fun onFail()

    override fun onFailed() = onFail()
}
