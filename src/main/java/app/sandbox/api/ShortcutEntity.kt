package app.sandbox.api

/** A shortcut request's task: the shortcut it adds. */
typealias PendingTask = ShortcutEntity

/**
 * A shortcut on the launcher: its id (the mini-app's), its label (the app's name) and the schema
 * that opens the mini-app.
 */
class ShortcutEntity private constructor(val id: String, val appName: String, val schema: String) {
    class Builder {
        private var appId = ""
        private var appName = ""
        private var schema = ""

        fun setAppId(appId: String?) = apply { this.appId = appId ?: "" }

        fun setAppName(appName: String) = apply { this.appName = appName }

        fun setPageName(pageName: String) = this

        fun setHostAppId(hostAppId: String?) = this

        fun setSchema(schema: String) = apply { this.schema = schema }

        fun build() = ShortcutEntity(appId, appName, schema)
    }
}
