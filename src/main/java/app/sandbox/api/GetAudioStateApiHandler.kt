/*
 * Answers a get-audio-state call for the audioId the parser read. It looks the state up in
 * AudioStateStore and copies it into an AudioStateEntity. A missing state or one with a negative
 * duration gets an error. Otherwise an AudioStateResultBuilder is filled with the fields plus a
 * schema URL normalized by FileManager.
 */
package app.sandbox.api

import app.logging.Log2
import app.miniapp.util.audio.AudioStateQuery
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.sandbox.api.core.service.host.audio.entity.AudioStateEntity

class GetAudioStateApiHandler : AbstractAudioStateApiHandler {
    private val logTag = "GetAudioStateApiHandler"

    constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : super(sandboxAppApiRuntime, apiInfoEntity)

    override fun getAudioState(parser: ParamParser, context: ApiInvokeInfo): ApiResult {
        val audioService = apiRuntime.getService(AudioPlayer::class.java)
        val audioId: Int = parser.audioId
        val state = AudioStateStore.getInstance().getAudioState(audioId, AudioStateQuery())
        // The entity copies ten fields from the stored state. A null state leaves audioState null,
        // which leads to the error branch below.
        val audioState = if (state != null) {
            AudioStateEntity(
                state.src,
                state.loop,
                state.currentTime,
                state.duration,
                state.status,
                state.bufferedTime,
                state.title,
                state.schemaPath,
                state.volume,
                state.playbackRate
            )
        } else {
            null
        }
        //验证audioState有效性
        if (audioState == null || audioState.getDuration() < 0) {
            // A duration below zero counts as invalid even when a state exists; for example,
            // duration -1 returns this error.
            return buildError("Failed to get audio state info.")
        } else {
            Log2.logDebug(
                logTag,
                "audioState.currentTime ",
                audioState.getCurrentTime()
            )
            val schemaPath = audioState.getSchemaPath()
            // A null schemaPath is normalized as an empty string, so normalizePath always gets a
            // non-null argument.
            val schemaUrl = apiRuntime.getService(FileManager::class.java).normalizePath(schemaPath?:"")
            Log2.logDebug(logTag, "schemaUrl ", schemaUrl, " ", schemaPath)

            val builder = AudioStateResultBuilder.builder()
            builder.setSchemaUrl(schemaUrl)
            builder.setVolume(audioState.getVolume())
            builder.setTitle(audioState.getTitle())
            builder.setCurrentTime(audioState.getCurrentTime())
            builder.setDuration(audioState.getDuration())
            builder.setBufferedTime(audioState.getBufferedTime())
            builder.setLoop(audioState.getLoop())
            builder.setStatus(audioState.getStatus())
            builder.setSrc(audioState.getSrc())
            // The builder takes the playback rate as a Double, so the stored value is converted
            // here.
            builder.setPlaybackRate(audioState.getPlaybackRate().toDouble())
            return buildSuccess(builder.build())
        }
    }
}
