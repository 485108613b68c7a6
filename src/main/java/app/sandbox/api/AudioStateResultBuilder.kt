/*
 * Collects getAudioState's fields into one ApiContext. Each setter returns the builder through
 * apply, so calls chain. build returns that same context rather than a new one, so a setter called
 * after build still changes what build returned.
 */
package app.sandbox.api

/**
 * The answer of getAudioState: each setter puts its value under its own name.
 */
class AudioStateResultBuilder private constructor() {
    private val data = ApiContext()

    fun setSchemaUrl(schemaUrl: String?) = apply { data.put("schemaUrl", schemaUrl) }
    /**
     * volume is widened to Double before it is stored; for example, 0.5f becomes 0.5.
     */
    fun setVolume(volume: Float) = apply { data.put("volume", volume.toDouble()) }
    fun setTitle(title: String?) = apply { data.put("title", title) }
    fun setCurrentTime(currentTime: Int) = apply { data.put("currentTime", currentTime) }
    fun setDuration(duration: Int) = apply { data.put("duration", duration) }
    fun setBufferedTime(bufferedTime: Int) = apply { data.put("bufferedTime", bufferedTime) }
    fun setLoop(loop: Boolean) = apply { data.put("loop", loop) }
    fun setStatus(status: String?) = apply { data.put("status", status) }
    fun setSrc(src: String?) = apply { data.put("src", src) }
    fun setPlaybackRate(playbackRate: Double) = apply { data.put("playbackRate", playbackRate) }
    fun build(): ApiContext = data

    companion object {
        @JvmStatic
        fun builder() = AudioStateResultBuilder()
    }
}
