package app.sandbox.api

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The host's note of the activity on top: the one a payment shows on.
 */
class ActivityTracker private constructor() {
    private var topActivity: WeakReference<Activity>? = null

    fun setTopActivity(activity: Activity) {
        topActivity = WeakReference(activity)
    }

    /** Forgets the activity noted: a host method about to run may show its own. */
    fun prepare() {
        topActivity = null
    }

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }
}
