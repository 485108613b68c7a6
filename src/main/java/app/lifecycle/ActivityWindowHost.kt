/*
 * Keeps a stack of view windows over one Activity and forwards lifecycle events to them. attach
 * sets the activity and registers the host with ActivityRegistry. show and hide act only on the
 * top window, the last in the list, while destroy and activity results reach every window.
 */
package app.lifecycle

import android.app.Activity
import android.content.Intent
import androidx.annotation.MainThread
import java.lang.ref.WeakReference
import app.sandbox.api.ViewWindowUtils
import com.bytedance.bdp.appbase.base.ui.viewwindow.ViewWindow
import com.bytedance.bdp.appbase.base.ui.viewwindow.ViewWindowContainer

@MainThread
abstract class ActivityWindowHost<T : ViewWindow> {
    /**
     * Null until attach is called; only this class can set it.
     */
    var activity: Activity? = null
        private set

    /** The windows the host shows over its activity, the top one last. */
    protected val windows = ArrayList<T>()

    fun getWindowContainer(): ViewWindowContainer? = null

    @MainThread
    fun attach(activity: Activity) {
        this.activity = activity
        // The registry holds the host weakly, so this entry alone does not keep the host
        // reachable; calling attach twice adds a second entry.
        ActivityRegistry.listeners.add(WeakReference<ActivityWindowHost<*>>(this))
    }

    @MainThread
    open fun handleBackPressed(): Boolean {
        windowCount
        throw NullPointerException()
    }

    @MainThread
    fun onDestroy() {
        // Windows are destroyed in list order, bottom first and top last.
        val it = windows.iterator()
        while (it.hasNext()) {
            it.next().destroy()
        }
    }

    @MainThread
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every window sees each result, including request codes it may not have started.
        for (window in windows) {
            window.onActivityResult(requestCode, resultCode, data)
        }
    }

    @MainThread
    fun hide() {
        hideTopWindow(true)
    }

    @MainThread
    fun hideTopWindow(checkReady: Boolean) {
        val view = topWindow
        if (view != null && (!checkReady || ViewWindowUtils.isReady(view))) {
            // onPause runs before hide, the reverse of showTopWindow, which resumes before
            // showing.
            view.onPause()
            view.hide(0)
        }
    }

    @MainThread
    fun show() {
        showTopWindow(true)
    }

    @MainThread
    fun showTopWindow(checkReady: Boolean) {
        val view = topWindow
        if (view != null && (!checkReady || ViewWindowUtils.isReady(view))) {
            view.onResume()
            view.show(0)
        }
    }

    @get:MainThread
    val topWindow: T?
        get() = windows.lastOrNull()

    @get:MainThread
    val windowCount: Int
        get() {
            return windows.size
        }
}
