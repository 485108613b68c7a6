/*
 * Stand-in for the video editor engine (an editing and transcoding engine, not rebuilt) that
 * AudioService.mixAudioIntoVideo hands a video with audio tracks to: MediaEdit keeps the edit as
 * the builder gives it, and MediaEditManager answers every edit that the phone has no editor (-1000).
 */
package app.sandbox.api

import android.util.Size

class MediaEdit(val builder: Builder) {
    class Track(val path: String, val audioStart: Int, val audioEnd: Int, val videoStart: Int, val videoEnd: Int)

    class Source(val path: String, val start: Int, val end: Int, val speed: Float)

    class Builder {
        val sources = ArrayList<Source>()
        val tracks = ArrayList<Track>()
        var output: String? = null
        var size: Size? = null

        fun addSource(source: Source) = apply { sources.add(source) }
        fun addTrack(track: Track) = apply { tracks.add(track) }
        fun setOutput(output: String) = apply { this.output = output }
        fun setSize(size: Size) = apply { this.size = size }
    }
}

class MediaEditManager private constructor() {
    fun edit(edit: MediaEdit, listener: ErrorCallback) = listener.onError(-1000, "no video editor")

    companion object {
        private val instance = MediaEditManager()

        @JvmStatic
        fun getInstance(): MediaEditManager = instance
    }
}
