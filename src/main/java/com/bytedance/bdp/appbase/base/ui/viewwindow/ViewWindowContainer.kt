package com.bytedance.bdp.appbase.base.ui.viewwindow

import android.content.Context
import android.widget.FrameLayout

/**
 * The layout an activity's page windows show in.
 */
class ViewWindowContainer(context: Context) : FrameLayout(context)
