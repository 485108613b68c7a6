package app.sandbox.api

/**
 * The engine the audio instances play on (AudioEngineImpl): each command answers its listener.
 */
abstract class AudioEngine {
    interface Listener {
        fun onError(msgRaw: String?, e: Throwable?)
        fun onSuccess()
    }

    abstract fun setAudioState(state: AudioStateModule, listener: Listener)

    abstract fun play(audioId: Int, listener: Listener)

    abstract fun stop(audioId: Int, listener: Listener)

    abstract fun seek(audioId: Int, time: Int, listener: Listener)

    companion object {
        private val instance: AudioEngine = AudioEngineImpl()

        @JvmStatic
        fun getInstance(): AudioEngine = instance
    }
}
