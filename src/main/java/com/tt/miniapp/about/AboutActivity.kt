package com.tt.miniapp.about

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tt.miniapp.R

/**
 * The About screen of the running mini-app, from its title bar's menu: its id (the extra "appid").
 */
class AboutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.addView(TextView(this).apply { text = getString(R.string.microapp_m_about) })
        page.addView(TextView(this).apply { text = "AppID: " + (intent.getStringExtra("appid") ?: "") })
        setContentView(page)
    }
}
