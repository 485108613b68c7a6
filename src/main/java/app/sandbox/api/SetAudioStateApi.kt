/*
 * Sends the call's whole parameter context, as a string, to the runtime's AudioPlayer.play. It
 * answers empty on success, or fails with the player's message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Authorize api
 *
 */
class SetAudioStateApi internal constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AudioRequestHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleRequest(paramParser: AudioRequestHandler.AudioRequest, apiInvokeInfo: ApiInvokeInfo) {
        apiRuntime.getService(AudioPlayer::class.java).play(apiInvokeInfo.getParamContext().toString(), object : AudioPlayer.Callback {

            override fun onSuccess() {
                sendEmpty()
            }

            // The player's errCode is dropped, so the caller sees only extraMsg.
            override fun onFailed(errCode: Int, extraMsg: String) {
                failWithMessage(extraMsg);
            }

        });
    }
}
