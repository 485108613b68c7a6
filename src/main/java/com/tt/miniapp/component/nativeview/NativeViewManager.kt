package com.tt.miniapp.component.nativeview

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import app.core.host.api.NativeComponentApiHandler
import app.lib.api.ApiCallResult
import com.tt.miniapp.component.nativeview.camera.Camera

/**
 * The native views (maps, cameras, ...) that a page's render shows over its web view (container),
 * by their ids.
 */
class NativeViewManager(private val container: ViewGroup) {
    private val views = SparseArray<View>()

    fun getView(id: Int): View? = views.get(id)

    /** Shows a new native view of the type ("camera") over the page; answers the handler ok. */
    fun addView(id: Int, type: String, params: String, handler: NativeComponentApiHandler) {
        val view = when (type) {
            "camera" -> Camera(container.context)
            else -> throw IllegalArgumentException("no native view $type")
        }
        view.id = id
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        views.put(id, view)
        handler.invokeCallback(ApiCallResult.Builder.createOk(handler.getApiName()).build().toString())
    }
}
