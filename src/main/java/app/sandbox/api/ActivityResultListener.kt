package app.sandbox.api

import android.content.Intent

/**
 * Told of an activity's result; returns whether it handled it.
 */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /** Whether this listener takes results at all. */
    fun handlesResult(): Boolean
}
