package app.sandbox.api

/**
 * Tells one listener when the user takes a screenshot.
 */
interface CaptureScreenService {
    interface CaptureScreenListener {
        fun onCaptureScreen()
    }

    fun setCaptureScreenListener(captureScreenListener: CaptureScreenListener)

    fun removeCaptureScreenListener()
}
