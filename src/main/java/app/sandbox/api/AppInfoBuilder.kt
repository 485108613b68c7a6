/*
 * Gathers getAppInfoSync's fields through chained setters and writes all of them into a new
 * ApiContext when build runs.
 */
package app.sandbox.api

import org.json.JSONArray

/**
 * The answer of getAppInfoSync: the running mini-app's id, key, type, session, page title, lists
 * and status code. Each key is put, null values too.
 */
class AppInfoBuilder private constructor() {
    private var appId: String? = null
    private var appKey: String? = null
    /**
     * type and statusCode stay 0 when never set, while the string and list fields stay null.
     */
    private var type: Int = 0
    private var session: String? = null
    private var pageTitle: String? = null
    private var extraList: JSONArray? = null
    private var itemList: JSONArray? = null
    private var statusCode: Int = 0

    /**
     * apply returns this builder, so setters chain, as create().setAppId(id).setType(1).build().
     */
    fun setAppId(appId: String?) = apply { this.appId = appId }
    fun setAppKey(appKey: String?) = apply { this.appKey = appKey }
    fun setType(type: Int) = apply { this.type = type }
    fun setSession(session: String?) = apply { this.session = session }
    fun setPageTitle(pageTitle: String?) = apply { this.pageTitle = pageTitle }
    fun setExtraList(extraList: JSONArray?) = apply { this.extraList = extraList }
    fun setItemList(itemList: JSONArray?) = apply { this.itemList = itemList }
    fun setStatusCode(statusCode: Int) = apply { this.statusCode = statusCode }

    /**
     * Each call makes a new ApiContext from the current fields, so one builder can be built again
     * after more setters.
     */
    fun build(): ApiContext {
        val result = ApiContext()
        result.put("appId", appId)
        result.put("appKey", appKey)
        result.put("type", type)
        result.put("session", session)
        result.put("pageTitle", pageTitle)
        result.put("extraList", extraList)
        result.put("itemList", itemList)
        result.put("statusCode", statusCode)
        return result
    }

    /**
     * The constructor is private, so create is the way to get a builder.
     */
    companion object {
        @JvmStatic
        fun create() = AppInfoBuilder()
    }
}
