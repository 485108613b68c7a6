/*
 * A view-less fragment is added to the host FragmentActivity and reports screen orientation to the
 * bridge. It posts an "x.screenOrientation" event on EventCenter with "landscape" or "portrait",
 * once when it attaches and again on each configuration change it receives. install resolves a
 * Context from the ProviderFactory and requires it to reach a FragmentActivity, throwing
 * BridgeException otherwise. It also keeps a lazily created cache of looked-up child views, which
 * is cleared whenever its view is destroyed.
 */
package com.bytedance.ies.xbridge.mars.runtime.event

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import base.sdk.xbridge.core.event.BridgeEvent
import base.sdk.xbridge.core.event.EventCenter
import base.sdk.xbridge.core.provider.factory.ProviderFactory
import base.sdk.xbridge.core.runtime.bridge.BridgeException
import base.sdk.xbridge.core.runtime.bridge.event.EventPayload
import base.sdk.xbridge.core.utils.ContextUtils
import org.json.JSONObject

class ScreenOrientationFragment constructor() : Fragment() {
    /**
     * Stays null until findCachedView is first called.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        /**
         * Each of the three checks below throws BridgeException instead of installing; nothing is
         * added on failure.
         */
        fun install(providerFactory: ProviderFactory) {
            val context = providerFactory.getProvider(Context::class.java)
                ?: throw BridgeException("install bridge event but context is null")

            val activity = ContextUtils.toActivity(context)
                ?: throw BridgeException("install bridge event but context can not convert to activity")

            if (activity !is FragmentActivity) {
                throw BridgeException("install bridge event but Activity can not convert to FragmentActivity")
            }

            val fragment = ScreenOrientationFragment()
            val simpleName = ScreenOrientationFragment::class.java.simpleName

            // commit only schedules the transaction, so onAttach and the first event come later;
            // each install call adds another fragment under the same tag, so every added fragment
            // posts its own events.
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, simpleName)
                .commit()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sends the current orientation as soon as the fragment joins the activity, before any
        // change occurs.
        notifyOrientation(context.resources.configuration.orientation)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        notifyOrientation(newConfig.orientation)
    }

    private fun notifyOrientation(orientation: Int) {
        // ORIENTATION_UNDEFINED and any other value are reported as "portrait".
        val orientationStr = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> "portrait"
        }
        val params = JSONObject().apply {
            put("orientation", orientationStr)
        }
        val payload = EventPayload(params)

        EventCenter.post(
            BridgeEvent("x.screenOrientation", System.currentTimeMillis(), payload)
        )
    }

    /**
     * Returns null without caching anything while the fragment has no view. A null from
     * findViewById is stored but reads back as null, so the lookup is retried on the next call.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache?.get(viewId)
        if (view == null && this.getView() != null) {
            view = this.getView()!!.findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing here stops views from a destroyed hierarchy being returned after the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
