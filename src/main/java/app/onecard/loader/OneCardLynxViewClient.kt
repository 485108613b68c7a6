/*
 * Receives the Lynx view's load outcomes for one card and reports each to OneCardTracker with a
 * running number; a failure also goes to the optional status listener.
 */
package app.onecard.loader

import android.content.Context
import app.sandbox.api.OneCardTracker
import app.sandbox.api.StatusError
import app.sandbox.api.StatusListener
import com.lynx.tasm.LynxViewClient

/** Reports how a card's renders went, and tells its host when one fails. */
class OneCardLynxViewClient(
    val context: Context, val groupId: String, val cardId: String, val statusListener: StatusListener?
) : LynxViewClient() {
    /**
     * One counter serves both outcomes, so a success then a failure report 1 and 2.
     */
    private var count = 0

    override fun onLoadSuccess() {
        OneCardTracker.reportTemplateRenderSuccess(groupId, cardId, ++count)
    }

    override fun onReceivedError(error: String) {
        OneCardTracker.reportTemplateRenderError(groupId, cardId, error, ++count)
        statusListener?.onError(StatusError(4, "render fail: $error", null))
    }
}
