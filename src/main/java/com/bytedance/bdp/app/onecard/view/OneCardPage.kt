package com.bytedance.bdp.app.onecard.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.sandbox.api.PopupHelper

/** A card shown as a page of its own, for a host that gives no container, under a title bar with the more button. */
class OneCardPage : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = pending ?: return finish()
        shown = view
        (view.parent as? ViewGroup)?.removeView(view)
        // The page's title bar: its more button opens the title bar's menu.
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        val more = TextView(this)
        more.text = "···"
        more.gravity = Gravity.END
        more.setOnClickListener { PopupHelper.getPopup(this).show() }
        page.addView(more, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        page.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(page)
    }

    private var shown: View? = null

    override fun onDestroy() {
        if (isFinishing && pending === shown) pending = null
        super.onDestroy()
    }

    companion object {
        private var pending: View? = null

        fun show(context: Context, view: View) {
            pending = view
            context.startActivity(Intent(context, OneCardPage::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
