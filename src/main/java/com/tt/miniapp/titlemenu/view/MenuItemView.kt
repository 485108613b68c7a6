package com.tt.miniapp.titlemenu.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * An entry of the title bar's more menu as it shows: its icon over its label; a tap on it is the
 * entry's.
 */
class MenuItemView(context: Context) : LinearLayout(context) {
    private val icon = ImageView(context)
    private val label = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        addView(label)
    }

    fun setIcon(drawable: Drawable?) = icon.setImageDrawable(drawable)

    fun setLabel(text: String?) {
        label.text = text
    }
}
