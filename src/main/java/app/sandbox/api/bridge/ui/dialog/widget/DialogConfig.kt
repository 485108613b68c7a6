package app.sandbox.api.bridge.ui.dialog.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import app.sandbox.api.GuideDialogCallback
import app.sandbox.api.core.shortcut.ui.dialog.ShortcutGuideDialog

/** A line of text of a guide dialog: its text, colour and size (px), and what a tap on it does. */
class TextItem private constructor(
    val text: String,
    val textColor: Int,
    val textSize: Float,
    val onClick: ShortcutGuideDialog.OnResultListener?
) {
    class Builder {
        private var text = ""
        private var textColor = Color.BLACK
        private var textSize = 0f
        private var onClick: ShortcutGuideDialog.OnResultListener? = null

        fun text(text: String) = apply { this.text = text }

        fun textColor(color: Int) = apply { textColor = color }

        fun textSize(size: Float) = apply { textSize = size }

        fun onClick(listener: ShortcutGuideDialog.OnResultListener) = apply { onClick = listener }

        fun setText(text: String) = text(text)

        fun setTextColor(color: Int) = textColor(color)

        fun setTextSize(size: Float) = textSize(size)

        fun build() = TextItem(text, textColor, textSize, onClick)
    }
}

/** A guide dialog's title or one of its two buttons. */
class ButtonItem(val item: TextItem)

/** A guide dialog's body: its lines, in a scroll view when scrollable, placed by gravity. */
class TipContent(val items: List<TextItem>, val scrollable: Boolean, val gravity: Int)

/**
 * A guide dialog: title, body, the activity it shows on, the positive button (answer 1) and the
 * negative one (answer 2).
 */
class DialogConfig(
    val title: ButtonItem,
    val content: TipContent,
    val activity: Activity,
    val positive: ButtonItem,
    val negative: ButtonItem
) {
    companion object {
        @JvmStatic
        fun createTitle(activity: Activity, text: String): TextItem =
            TextItem.Builder().text(text).textSize(activity.resources.displayMetrics.scaledDensity * 17).build()

        @JvmStatic
        fun createItems(activity: Activity, texts: Array<String>): MutableList<TextItem> = texts.mapTo(ArrayList()) {
            TextItem.Builder().text(it).textColor(Color.DKGRAY).textSize(activity.resources.displayMetrics.scaledDensity * 14).build()
        }
    }
}

/** Shows guide dialogs. */
object DialogFactory {
    /** Shows the dialog of the config, which tells the listener the button tapped or its cancel. */
    @JvmStatic
    fun create(config: DialogConfig, listener: GuideDialogCallback): Dialog =
        ShortcutGuideDialog(config, listener).apply { show() }
}
