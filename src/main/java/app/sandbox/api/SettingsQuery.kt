package app.sandbox.api

/**
 * A request for the platform's settings: the url of the settings server with the query that
 * names what is asked for.
 */
class SettingsQuery(private val url: String) {
    override fun toString(): String = url
}
