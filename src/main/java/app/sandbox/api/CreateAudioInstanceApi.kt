/*
 * Answers the call through an AudioPlayer listener: each event it hears carries an audio id, which
 * AudioParams turns into the data sent back.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class CreateAudioInstanceApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : AudioApi(sandboxAppApiRuntime, apiInfoEntity) {
  override fun handleApi(apiInvokeInfo: app.api.info.ApiInvokeInfo) {
    apiRuntime.getService(AudioPlayer::class.java).addListener3(object : AudioPlayer.Listener {
      override fun onEvent(o: Any?) {
        // The event must be a Number, or this cast throws.
        val audioId: Int = (o as Number).toInt()
        val params: AudioApi.AudioParams = AudioApi.AudioParams.create()
        params.setAudioId(audioId)
        sendCallbackWithData(params.toMap())
      }
    })
  }
}
