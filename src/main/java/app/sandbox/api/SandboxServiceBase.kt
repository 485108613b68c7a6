/*
 * Supplies defaults for a sandbox service. Most open getters return null, 0, -1 or empty values
 * for subclasses to override. The app id, app config, page title and appInfo come from the host
 * and its runtime.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import app.host.ApiHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base class for sandbox services
 *
 */
open class SandboxServiceBase(context: ApiContext2) : ApiHandler<ApiContext2>(context) {

    /**
     * The default provider answers every field with an empty string rather than null.
     */
    @get:AnyThread
    open val stateStore: StringProvider = EmptyStringProvider()

    /**
     * Empty provider
     *
     */
    class EmptyStringProvider : StringProvider() {

        override fun getTitle(): String? {
            return ""
        }

        override fun getSubtitle(): String? {
            return ""
        }

        override fun getHint(): String? {
            return ""
        }

        override fun getVersion(): String? {
            return ""
        }
    }

    open fun getItemList(): JSONArray? {
        return null
    }

    open fun getExtraList(): JSONArray? {
        return null
    }

    /**
     * Not open, so subclasses cannot replace where the app id comes from.
     */
    fun getAppId(): String? {
        return host.runtime.appId
    }

    open fun getPath(): String? {
        return null
    }

    open fun getAppConfig(): JSONObject? {
        return host.runtime.getConfig()
    }

    open fun getStartTime(): Long {
        return 0
    }

    open fun getStatusCode(): Int {
        return -1
    }

    open fun getUrl(): String? {
        return null
    }

    /** The user's session with the mini-app's servers: what getAppInfoSync gives as its session. */
    val session: String?
        get() = getUrl()

    open fun getPageTitle(): String? {
        // Null when the runtime has no page info.
        val scene = host.runtime.getPageInfo()
        return scene?.title
    }


    /** The state of the mini-app that the host carries. */
    val appInfo: AppInfo
        get() = host.appInfo
}
