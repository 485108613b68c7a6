package app.base.schema

import android.net.Uri

/**
 * A schema that opens a mini-app or a mini-game: sslocal://microapp (or microgame) with its
 * app_id, its scene and the extra launch params as the query.
 */
class SchemaInfo private constructor(private val schema: String) {
    enum class ApplicationType(val authority: String) {
        MICROAPP("microapp"),
        MICROGAME("microgame"),
    }

    fun toSchema(): String = schema

    class Builder {
        private var appId: String? = null
        private var appType = ApplicationType.MICROAPP
        private var extra: Map<String?, Any?> = emptyMap()
        private var scene: String? = null

        fun setAppId(appId: String?) = apply { this.appId = appId }

        fun setAppType(appType: ApplicationType) = apply { this.appType = appType }

        fun setExtra(extra: Map<String?, Any?>) = apply { this.extra = extra }

        fun setScene(scene: String?) = apply { this.scene = scene }

        fun build(): SchemaInfo {
            val uri = Uri.Builder().scheme("sslocal").authority(appType.authority).appendQueryParameter("app_id", appId ?: "")
            scene?.let { uri.appendQueryParameter("scene", it) }
            for ((key, value) in extra) if (key != null) uri.appendQueryParameter(key, value.toString())
            return SchemaInfo(uri.build().toString())
        }
    }
}
