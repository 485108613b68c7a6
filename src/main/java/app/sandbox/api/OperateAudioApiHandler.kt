/*
 * Relays an audio operation's outcome through AudioPlayer.Listener. Success sends an empty result,
 * code 2 fails with the message, code 1 reports an unknown command, and any other code fails
 * naming operateAudio.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class OperateAudioApiHandler(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity)
        : AudioControlHandler(sandboxAppApiRuntime, apiInfoEntity), AudioPlayer.Listener {
    override fun onSuccess() {
        sendEmpty()
    }

    override fun onFailed(i: Int, errMsg: String) {
        when (i) {
            2 -> {
                failWithMessage(errMsg)
            }
            1 -> {
                //请求不支持的操作时上报
                reportUnknownCommand()
            }
            else -> {
                failWithMethod("operateAudio")
            }
        }
    }

}
