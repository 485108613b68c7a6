package app.sandbox.api

/**
 * The texts a sandbox service shows: a title, a subtitle and a hint, and its JS SDK's version.
 */
abstract class StringProvider {
    abstract fun getTitle(): String?

    abstract fun getSubtitle(): String?

    abstract fun getHint(): String?

    /** The version of the mini-app's JS SDK, which the network's common params carry. */
    abstract fun getVersion(): String?
}
