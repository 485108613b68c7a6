package app.sandbox.api

import android.media.AudioManager
import app.host.ApiHandler
import app.host.HostProvider

/**
 * The audio stream that the phone's volume keys control while the mini-app's activity is in front.
 */
class VolumeService(context: HostProvider) : ApiHandler<HostProvider>(context) {

    interface VolumeListener {
        fun onSuccess(volume: Any)

        fun onError(e: Throwable)

        /** 2: the activity has set no stream of its own; 3: see extraMsg. */
        fun onFailed(errCode: Int, extraMsg: String)
    }

    interface StreamTypeCallback {
        fun onException(throwable: Throwable)

        /** 1: not one of AudioManager's stream types; 3: see extraMsg. */
        fun onFailed(i: Int, extraMsg: String)

        fun onSuccess()
    }

    /** Gives the AudioManager stream type (AudioManager.STREAM_*) of the activity. */
    fun getVolumeControlStream(listener: VolumeListener) {
        val activity = host.currentActivity ?: return listener.onFailed(3, "no activity")
        val streamType = activity.volumeControlStream
        if (streamType !in STREAM_TYPES) {
            listener.onFailed(2, "")
        } else {
            listener.onSuccess(streamType)
        }
    }

    fun setStreamType(streamType: Int, callback: StreamTypeCallback) {
        val activity = host.currentActivity ?: return callback.onFailed(3, "no activity")
        if (streamType !in STREAM_TYPES) {
            return callback.onFailed(1, "")
        }
        try {
            activity.volumeControlStream = streamType
        } catch (t: Throwable) {
            return callback.onException(t)
        }
        callback.onSuccess()
    }

    companion object {
        private val STREAM_TYPES = setOf(
            AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_RING,
            AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_DTMF, AudioManager.STREAM_ACCESSIBILITY
        )
    }
}
