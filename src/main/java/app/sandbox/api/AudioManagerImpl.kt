package app.sandbox.api

import app.core.common.model.AudioResult

/**
 * Destroys an audio instance: its player on the AudioEngine is released.
 */
class AudioManagerImpl : AudioManager() {
    /** False when there is no instance of that id; passive: the phone, not the mini-app, asks. */
    fun destroyAudio(audioId: Int, result: AudioResult, passive: Boolean): Boolean =
        (AudioEngine.getInstance() as AudioEngineImpl).release(audioId)
}
