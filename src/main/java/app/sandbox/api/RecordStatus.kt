package app.sandbox.api

import java.util.concurrent.atomic.AtomicReference

/**
 * The screen recording of this process (instance), if one was made, and whether it is recording.
 * Nothing in this build records the screen (no handler serves operateScreenRecorder), so none is.
 */
class RecordStatus(val isRecording: Boolean) {
    companion object {
        @JvmField
        val instance = AtomicReference<RecordStatus>()
    }
}
