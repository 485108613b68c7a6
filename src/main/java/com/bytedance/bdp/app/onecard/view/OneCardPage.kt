package com.bytedance.bdp.app.onecard.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/** A card shown as a page of its own, for a host that gives no container. */
class OneCardPage : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = pending ?: return finish()
        pending = null
        (view.parent as? ViewGroup)?.removeView(view)
        setContentView(view)
    }

    companion object {
        private var pending: View? = null

        fun show(context: Context, view: View) {
            pending = view
            context.startActivity(Intent(context, OneCardPage::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
