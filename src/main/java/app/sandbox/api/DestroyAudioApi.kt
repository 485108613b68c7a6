/*
 * Destroys an audio instance by id through the audio manager singleton and answers at once through
 * a local callback. Success sends an empty result, and failure sends a fixed message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.core.common.model.AudioResult
import java.util.Objects

class DestroyAudioApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AudioParamApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun destroyAudio(paramParser: AudioParamApiBase.AudioIdParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val audioService = runtime.getService(AudioService::class.java)
        val audioId: Int = paramParser.audioId
        val callback = object : AudioPlayer.Callback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(errorCode: Int, extraMsg: String) {
                failWithMessage(extraMsg)
            }
        }
        // The cast throws ClassCastException unless the registered audio service is an
        // AudioServiceImpl; the manager is likewise cast to AudioManagerImpl below.
        Objects.requireNonNull(audioService as AudioServiceImpl)
        val audioManager = AudioManager.getInstance()
        val result = AudioResult()
        if ((audioManager as AudioManagerImpl).destroyAudio(audioId, result, false)) {
            callback.onSuccess()
        } else {
            // Code 2 is passed here, but onFailed forwards only the message.
            callback.onFailed(2, "Failed to destroy audio instance")
        }
    }
}
