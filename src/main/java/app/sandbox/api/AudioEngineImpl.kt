package app.sandbox.api

import android.media.MediaPlayer
import app.sandbox.api.core.service.host.audio.entity.AudioStateEntity

/**
 * One MediaPlayer for each audio instance, by audio id. setAudioState (re)sets an instance's
 * source, loop and volume (a missing volume is full volume) and starts it with autoStart; stop
 * goes back to the start. A prepared source is buffered whole.
 */
class AudioEngineImpl : AudioEngine() {
    private class Instance(val player: MediaPlayer, val src: String, val loop: Boolean, val volume: Float) {
        var status = "pause"
    }

    private val instances = HashMap<Int, Instance>()

    @Synchronized
    override fun setAudioState(state: AudioStateModule, listener: Listener) {
        instances.remove(state.priority)?.player?.release()
        var created: MediaPlayer? = null
        try {
            val player = MediaPlayer().also { created = it }
            player.setDataSource(state.name)
            val volume = if (state.scale.isNaN()) 1f else state.scale
            player.setVolume(volume, volume)
            player.isLooping = state.silent
            player.prepare()
            val instance = Instance(player, state.name, state.silent, volume)
            player.setOnCompletionListener { instance.status = "stop" }
            instances[state.priority] = instance
            if (state.autoStart) {
                player.start()
                instance.status = "play"
            }
            listener.onSuccess()
        } catch (e: Exception) {
            created?.let { if (instances[state.priority]?.player !== it) it.release() }
            listener.onError("can't play ${state.name}: ${e.message}", e)
        }
    }

    override fun play(audioId: Int, listener: Listener) = command(audioId, listener, "play") { it.start() }

    /** passive: the pause comes from the phone, not from the mini-app; both pause alike. */
    fun pause(audioId: Int, listener: Listener, passive: Boolean) = command(audioId, listener, "pause") { it.pause() }

    override fun stop(audioId: Int, listener: Listener) = command(audioId, listener, "stop") {
        it.pause()
        it.seekTo(0)
    }

    override fun seek(audioId: Int, time: Int, listener: Listener) = command(audioId, listener, null) { it.seekTo(time) }

    /** The state of the instance, or null when there is none of that id. No API sets a playback rate: it is 1. */
    @Synchronized
    fun state(audioId: Int): AudioStateEntity? = instances[audioId]?.let {
        AudioStateEntity(it.src, it.loop, it.player.currentPosition, it.player.duration, it.status,
            it.player.duration, "", it.src, it.volume, 1f)
    }

    /** Releases the instance's player; false when there is no instance of that id. */
    @Synchronized
    fun release(audioId: Int): Boolean {
        val instance = instances.remove(audioId) ?: return false
        instance.player.release()
        return true
    }

    @Synchronized
    private fun command(audioId: Int, listener: Listener, newStatus: String?, run: (MediaPlayer) -> Unit) {
        val instance = instances[audioId]
        if (instance == null) {
            listener.onError("no audio instance $audioId with a src", null)
            return
        }
        run(instance.player)
        if (newStatus != null) {
            instance.status = newStatus
        }
        listener.onSuccess()
    }
}
