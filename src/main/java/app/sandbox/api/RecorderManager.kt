package app.sandbox.api

import android.media.MediaRecorder
import app.lib.runtime.AppRuntime
import org.json.JSONObject
import java.io.File

/**
 * The phone's audio recorder (MediaRecorder from the microphone, an AAC file), one at a
 * time. Its listener gets the events start, pause, resume, stop (with the file as tempFilePath)
 * and error (with errMsg).
 */
class RecorderManager private constructor() {
    /**
     * duration: how long to record (ms), at most maxDuration; sampleRate (Hz), channels,
     * encoding (the encoder's bit rate in kbps), filePath: where to write (null: the cache).
     */
    class RecorderParams(
        val duration: Long,
        val sampleRate: Int,
        val channels: Int,
        val encoding: Short,
        val filePath: String?,
        val maxDuration: Int
    )

    interface RecorderListener {
        fun onMessage(eventId: String?, message: String?)
        fun onData(buffer: ByteArray?, isLastFrame: Boolean)
    }

    private var listener: RecorderListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null

    fun setListener(listener: RecorderListener) {
        this.listener = listener
    }

    @Synchronized
    fun start(params: RecorderParams) {
        if (recorder != null) return tell("error", JSONObject().put("errMsg", "recorder is recording"))
        val out = params.filePath?.let { File(it) }
            ?: File(AppRuntime.getInst().applicationContext.cacheDir, "record_${System.currentTimeMillis()}.aac")
        val next = MediaRecorder()
        try {
            next.setAudioSource(MediaRecorder.AudioSource.MIC)
            next.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            next.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            next.setAudioSamplingRate(params.sampleRate)
            next.setAudioChannels(params.channels)
            next.setAudioEncodingBitRate(params.encoding * 1000)
            next.setMaxDuration(minOf(params.duration, params.maxDuration.toLong()).toInt())
            next.setOnInfoListener { _, what, _ -> if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stop() }
            next.setOutputFile(out.path)
            next.prepare()
            next.start()
        } catch (e: Exception) {
            next.release()
            return tell("error", JSONObject().put("errMsg", e.toString()))
        }
        recorder = next
        file = out
        tell("start", JSONObject())
    }

    @Synchronized
    fun stop() {
        val current = recorder ?: return
        recorder = null
        try {
            current.stop()
        } finally {
            current.release()
        }
        tell("stop", JSONObject().put("tempFilePath", file?.path))
    }

    @Synchronized
    fun pause() {
        recorder?.let { it.pause(); tell("pause", JSONObject()) }
    }

    @Synchronized
    fun resume() {
        recorder?.let { it.resume(); tell("resume", JSONObject()) }
    }

    private fun tell(eventId: String, data: JSONObject) {
        listener?.onMessage(eventId, data.toString())
    }

    companion object {
        private val instance = RecorderManager()

        @JvmStatic
        fun getInstance(): RecorderManager = instance
    }
}
