package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.sandbox.api.core.media.audio.state.model.BgAudioStateInfo
import app.media.client.bg.audio.BgAudioManagerClient
import app.media.client.bg.audio.BgAudioState

class GetBackgroundAudioStateApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : BackgroundAudioStateApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handle(apiInvokeInfo: ApiInvokeInfo) {
        outer.findService(BaseAuthApi::class.java) as AppStateBridge
        val bgAudioManagerClient: BgAudioManagerClient = BgAudioManagerClient.getInst()
        val bgAudioState: BgAudioState? = bgAudioManagerClient.state
        var bgAudioStateInfo: BgAudioStateInfo? = null

        // A null state leaves bgAudioStateInfo null, so the step below reports failure instead of
        // sending data.
        bgAudioState?.let {
            bgAudioStateInfo = BgAudioStateInfo(
                it.bufferedTime,
                it.currentTime,
                it.src,
                it.duration,
                it.status
            )
        }
        // Copies the five state fields into the reply; with no state the call fails with a fixed
        // message.
        bgAudioStateInfo?.let {
            sendCallbackWithData(
                BackgroundAudioStateApiBase.ResultBuilder.create().setDuration(it.duration)
                    .setCurrentTime(it.currentTime).setBufferedTime(it.bufferedTime)
                    .setSrc(it.src).setStatus(it.status).build()
            )
        } ?: failWithMessage("Failed to get background audio state.")
    }


}
