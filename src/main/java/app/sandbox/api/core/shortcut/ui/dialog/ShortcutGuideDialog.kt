/*
 * Builds the whole layout in init from the config: a vertical column of title, body and a row of
 * two buttons. A button tap dismisses the dialog and reports 2 (negative) or 1 (positive). A line
 * with a tap action reports its own text to that line's listener, not to the GuideDialogCallback.
 */
package app.sandbox.api.core.shortcut.ui.dialog

import android.app.Dialog
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.sandbox.api.GuideDialogCallback
import app.sandbox.api.bridge.ui.dialog.widget.DialogConfig
import app.sandbox.api.bridge.ui.dialog.widget.TextItem

/**
 * A guide dialog: its title, its lines (a line with a tap action is a link), and its negative and
 * positive buttons side by side. A button closes it and answers 2 or 1; closing it otherwise is
 * its cancel.
 */
class ShortcutGuideDialog(config: DialogConfig, private val listener: GuideDialogCallback) : Dialog(config.activity) {
    /** Told the text of the line tapped. */
    interface OnResultListener {
        fun onResult(result: String)
    }

    init {
        val activity = config.activity
        val lines = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        for (item in config.content.items) {
            lines.addView(textView(item).apply {
                gravity = config.content.gravity
                // Only lines whose item has onClick get a click listener.
                item.onClick?.let { onClick -> setOnClickListener { onClick.onResult(item.text) } }
            })
        }
        val buttons = LinearLayout(activity)
        // Width 0 with weight 1 splits the row evenly, and -2 is WRAP_CONTENT height; the negative
        // button sits left, the positive right.
        buttons.addView(button(config.negative.item, 2), LinearLayout.LayoutParams(0, -2, 1f))
        buttons.addView(button(config.positive.item, 1), LinearLayout.LayoutParams(0, -2, 1f))
        // A ScrollView takes a single child, so the whole column of lines goes inside it.
        val body: View = if (config.content.scrollable) ScrollView(activity).apply { addView(lines) } else lines
        // 20 dp turned into pixels for the outer padding.
        val padding = (activity.resources.displayMetrics.density * 20).toInt()
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(textView(config.title.item))
            addView(body)
            addView(buttons)
        })
        // dismiss() from a button does not fire this, so a tap gives only onResult, while the back
        // key or another cancel gives only onCancel.
        setOnCancelListener { listener.onCancel() }
    }

    private fun textView(item: TextItem) = TextView(context).apply { style(this, item) }

    private fun button(item: TextItem, answer: Int) = Button(context).apply {
        style(this, item)
        setOnClickListener {
            // The dialog is closed before the listener hears the answer.
            dismiss()
            listener.onResult(answer)
        }
    }

    private fun style(view: TextView, item: TextItem) {
        view.text = item.text
        view.setTextColor(item.textColor)
        // The size is in pixels. DialogConfig's title uses scaledDensity × 17, so 51 px at scale
        // 3, and the builder's default of 0 keeps the TextView's own size.
        if (item.textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize)
    }
}
