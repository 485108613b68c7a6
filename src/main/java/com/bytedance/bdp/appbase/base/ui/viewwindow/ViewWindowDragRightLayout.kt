package com.bytedance.bdp.appbase.base.ui.viewwindow

import android.content.Context
import android.widget.FrameLayout

/**
 * The layout a page window is dragged right in to close it.
 */
class ViewWindowDragRightLayout(context: Context) : FrameLayout(context)
