package com.tt.miniapp.component.nativeview

import android.util.SparseArray
import android.view.View

/**
 * The native views (maps, ...) that a page's render shows over its web view, by their ids.
 */
class NativeViewManager {
    private val views = SparseArray<View>()

    fun getView(id: Int): View? = views.get(id)
}
