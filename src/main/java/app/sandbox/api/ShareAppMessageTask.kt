package app.sandbox.api

import android.content.Intent
import app.logging.Log2
import app.platform.runtime.AppContext
import app.share.core.request.ShareRequestBuilder
import java.io.File

/**
 * Hands a share to the system share sheet from the card's activity (else as a new task), after
 * checking that a video to share is there and readable.
 */
class ShareAppMessageTask(
    private val apiParam: String,
    private val request: ShareRequestBuilder,
    private val callback: AsyncApiBase2.ProgressCallback
) {
    fun execute() {
        Log2.logInfo("ShareAppMessageTask", "share", apiParam)
        if (request.isVideo()) {
            val video = request.videoPath?.let { File(it) }
            if (video == null || !video.exists()) return callback.onProgress(3)
            if (!video.canRead()) return callback.onProgress(4)
        }
        val host = AppContext.getInst().host
        val activity = host.currentActivity
        val intent = request.build()
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            host.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        callback.onSuccess()
    }
}
