package app.sandbox.api

/**
 * The texts a sandbox service shows: a title, a subtitle and a hint.
 */
abstract class StringProvider {
    abstract fun getTitle(): String?

    abstract fun getSubtitle(): String?

    abstract fun getHint(): String?
}
