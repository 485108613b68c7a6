/*
 * Reads the current background-audio state from the AppManager singleton. It returns the duration,
 * current time, buffered time, source and status to the caller. When no state is available, it
 * fails with a fixed message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.media.client.bg.audio.BgAudioState
import app.runtime.main.host.state.AppManager

class GetBackgroundAudioStateApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : BackgroundAudioStateApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handle(apiInvokeInfo: ApiInvokeInfo) {
        apiRuntime.getService(BaseAuthApi::class.java) as AppStateBridge
        val bgAudioManagerClient: AppManager = AppManager.getInstance()
        val bgAudioState: BgAudioState? = bgAudioManagerClient.state
        var bgAudioStateInfo: BgAudioState? = null

        // Copies the five fields into a new BgAudioState; when the manager returns null, the copy
        // stays null.
        bgAudioState?.let {
            bgAudioStateInfo = BgAudioState(
                it.bufferedTime,
                it.currentTime,
                it.src,
                it.duration,
                it.status
            )
        }
        // A null copy falls through the elvis operator to the failure branch, so either the data
        // or the failure message is sent, never both.
        bgAudioStateInfo?.let {
            sendCallbackWithData(
                BackgroundAudioStateApiBase.ResultBuilder.create().setDuration(it.duration)
                    .setCurrentTime(it.currentTime).setBufferedTime(it.bufferedTime)
                    .setSrc(it.src).setStatus(it.status).build()
            )
        } ?: failWithMessage("Failed to get background audio state.")
    }


}
