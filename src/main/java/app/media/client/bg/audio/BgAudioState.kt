package app.media.client.bg.audio

/**
 * The state of the background audio: times in ms, the source, and its status (play, pause, stop).
 */
data class BgAudioState(
    val bufferedTime: Int,
    val currentTime: Int,
    val src: String,
    val duration: Int,
    val status: String
)
