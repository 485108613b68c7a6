package app.sandbox.api.base.util

import platform.host.miniapp.entity.AppSchema

/** A mini-app's schema as the preload reads it: the app id it opens. */
class MicroSchemaEntity private constructor(val appId: String) {

    class Builder {
        private var appId = ""

        fun setAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun build() = MicroSchemaEntity(appId)
    }

    companion object {
        /** Null when the schema can't be parsed (AppSchema.parse). */
        @JvmStatic
        fun fromJsonString(schema: String): MicroSchemaEntity? =
            AppSchema.parse(schema)?.let { Builder().setAppId(it.appId).build() }
    }
}
