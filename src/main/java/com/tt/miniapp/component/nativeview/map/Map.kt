package com.tt.miniapp.component.nativeview.map

import android.content.Context
import android.view.View

/**
 * A map that a page shows as a native view; its context holds what the page set on it.
 */
class Map(context: Context) : View(context) {
    private val mapContext = MapContext()

    fun getMapContext(): MapContext = mapContext

    /** The map's zoom level: 16 until the page sets another (5 to 18). */
    class MapContext {
        var scale: Int = 16
    }
}
