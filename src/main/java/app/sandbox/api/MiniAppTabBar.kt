/*
 * Holds the tab bar state of the current page router: each overridden ConfirmDialogService call
 * goes through the synchronized change helper, which checks for a tab bar and a valid index,
 * rebuilds the items whenever the router differs, applies one edit and then reports success or a
 * failure code.
 */
package app.sandbox.api

import app.host.HostProvider
import app.platform.runtime.AppContext
import com.tt.miniapp.route.PageRouter
import org.json.JSONObject

/**
 * The tab bar of the mini-app running now (AppContext): its items are the app config's
 * "tabBar.list", made again when another mini-app launches. It keeps the bar's state; the pages
 * are not drawn, so neither is the bar, nor its animation.
 */
class MiniAppTabBar(context: HostProvider) : ConfirmDialogService(context) {
    class Item(config: JSONObject) {
        /**
         * optString with a null fallback leaves the field null when the config entry lacks the
         * key.
         */
        var text: String? = config.optString("text", null)
        var iconPath: String? = config.optString("iconPath", null)
        var selectedIconPath: String? = config.optString("selectedIconPath", null)
        var badge: String? = null
        var redDot = false
    }

    private var router: PageRouter? = null
    var items: List<Item> = emptyList()
        private set
    var visible = true
        private set

    @Synchronized
    private fun change(index: Int?, callback: DialogCallback, change: (Item?) -> Unit) {
        // A NullPointerException from the lookup counts as no router, so the call fails with code
        // 1 below.
        val current = try {
            AppContext.getInst().getService(PageRouter::class.java)
        } catch (e: NullPointerException) {
            null
        }
        val list = current?.tabBar?.optJSONArray("list")
        if (list == null) {
            callback.onFailed(1, "tabbar is not exist")
            return
        }
        // Compared by identity: a different router rebuilds items from the list, dropping earlier
        // badges, red dots and edits, and makes the bar visible again.
        if (current !== router) {
            router = current
            items = (0 until list.length()).map { Item(list.optJSONObject(it) ?: JSONObject()) }
            visible = true
        }
        // A null index skips this check; with three items, index 3 fails with code 2.
        if (index != null && index !in items.indices) {
            callback.onFailed(2, "tabbar item not found")
            return
        }
        change(index?.let { items[it] })
        callback.onSuccess()
    }

    override fun show(badge: Boolean, index: Int, text: String, callback: DialogCallback) =
        change(index, callback) { it!!.badge = if (badge) text else null }

    override fun showIndexDialog(index: Int, redDot: Boolean, callback: DialogCallback) =
        change(index, callback) { it!!.redDot = redDot }

    override fun confirmDialogSync(index: Int, text: String?, iconPath: String?, selectedIconPath: String?, callback: DialogCallback) =
        change(index, callback) { item ->
            text?.let { item!!.text = it }
            iconPath?.let { item!!.iconPath = it }
            selectedIconPath?.let { item!!.selectedIconPath = it }
        }

    override fun showAnimationDialog(visible: Boolean, animation: Boolean, callback: DialogCallback) =
        change(null, callback) { this.visible = visible }
}
