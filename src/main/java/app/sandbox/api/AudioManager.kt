/*
 * Holds one AudioManagerImpl, created when the companion loads, which getInstance hands to every
 * caller.
 */
package app.sandbox.api

/**
 * The audio instances' lifecycle (AudioManagerImpl).
 */
abstract class AudioManager {
    companion object {
        private val instance: AudioManager = AudioManagerImpl()

        @JvmStatic
        fun getInstance(): AudioManager = instance
    }
}
