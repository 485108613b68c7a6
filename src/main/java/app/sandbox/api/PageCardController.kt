/*
 * Holds a card view, its container and an event bridge. release() frees the view, empties the
 * container and clears the bridge listeners. dispatchEvent() first offers each event to the
 * bridge. If the bridge does not handle a scroll event, it moves a named bottom container by the
 * scroll offset.
 */
package app.sandbox.api

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.bdp.app.onecard.view.OneCardView

/**
 * 页卡控制器
 *
 * 持有 OneCardView 及其容器，负责释放与事件分发。
 */
class PageCardController : BaseCardController() {
    var container: ViewGroup? = null
    var cardView: OneCardView? = null
    var eventHandler: CardEventBridge? = null

    override fun release() {
        cardView?.release()
        cardView = null
        container?.removeAllViews()
        eventHandler?.clearListeners()
    }

    override fun dispatchEvent(eventName: String, params: Bundle?) {
        // Local handling is skipped only when the bridge returns true; a false result or a null
        // bridge falls through.
        if (eventHandler?.dispatchEvent(eventName, params) == true) return

        // 处理滚动联动
        if (eventName == "update_scroll_change" && params != null) {
            cardView?.lynxView?.let { lynxView ->
                val container = lynxView.findViewByName<View>("suction_viewport_bottom_container") ?: return
                params.getInt("viewHeight")
                params.getInt("scrollX")
                val y = params.getInt("scrollY")
                // Setting translationY to scrollY shifts the container by the same distance as the
                // scroll, e.g. scrollY 120 gives 120f.
                container.translationY = y.toFloat()
            }
        }
    }
}
