package app.sandbox.api

import app.miniapp.util.audio.AudioStateQuery
import app.sandbox.api.core.service.host.audio.entity.AudioStateEntity

/**
 * The state of the audio instances, as the AudioEngine keeps them.
 */
class AudioStateStore private constructor() {
    /** Null when there is no audio instance of that id. */
    fun getAudioState(audioId: Int, query: AudioStateQuery): AudioStateEntity? =
        (AudioEngine.getInstance() as AudioEngineImpl).state(audioId)

    companion object {
        private val instance = AudioStateStore()

        @JvmStatic
        fun getInstance(): AudioStateStore = instance
    }
}
