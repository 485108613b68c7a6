package app.runtime.main.host.state

import android.media.MediaPlayer
import app.media.client.bg.audio.BgAudioState

/**
 * The host's background audio player: one MediaPlayer that the mini-app's background audio runs
 * on. Its members keep the names AppStateBridge calls them by: queryState sets the source,
 * addListener plays, removeListener pauses, addStateListener stops (back to the start),
 * requestState seeks to a time in ms, getManager answers the player's audio session.
 */
class AppManager private constructor() {
    interface ErrorCallback {
        fun onError(s: String?, throwable: Throwable?)
        fun onSuccess()
    }

    interface IntCallback {
        fun onResult(i: Int)
    }

    private var player: MediaPlayer? = null
    private var src: String? = null
    private var status = "stop"

    /** The state of the source set last (a prepared source is buffered whole), or null before any is set. */
    val state: BgAudioState?
        @Synchronized get() = player?.let { BgAudioState(it.duration, it.currentPosition, src!!, it.duration, status) }

    @Synchronized
    fun queryState(state: AuthState, callback: ErrorCallback) {
        player?.release()
        player = null
        var next: MediaPlayer? = null
        try {
            next = MediaPlayer()
            next.setDataSource(state.src)
            next.prepare()
            if (state.startTime > 0) {
                next.seekTo(state.startTime)
            }
            next.setOnCompletionListener { status = "stop" }
            player = next
            src = state.src
            status = "pause"
            callback.onSuccess()
        } catch (e: Exception) {
            if (player !== next) {
                next?.release()
            }
            callback.onError("can't play ${state.src}: ${e.message}", e)
        }
    }

    fun addListener(callback: ErrorCallback) = command(callback, "play") { it.start() }

    fun removeListener(callback: ErrorCallback) = command(callback, "pause") { it.pause() }

    fun addStateListener(callback: ErrorCallback) = command(callback, "stop") {
        it.pause()
        it.seekTo(0)
    }

    fun requestState(time: Int, callback: ErrorCallback) = command(callback, null) { it.seekTo(time) }

    @Synchronized
    fun getManager(callback: IntCallback) {
        callback.onResult(player?.audioSessionId ?: 0)
    }

    @Synchronized
    private fun command(callback: ErrorCallback, newStatus: String?, run: (MediaPlayer) -> Unit) {
        val current = player
        if (current == null) {
            callback.onError("background audio src is not set", null)
            return
        }
        run(current)
        if (newStatus != null) {
            status = newStatus
        }
        callback.onSuccess()
    }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
