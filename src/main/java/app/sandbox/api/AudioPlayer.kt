package app.sandbox.api

import app.host.ApiHandler
import org.json.JSONArray
import org.json.JSONException

/**
 * The audio instances of the mini-app (its inner audio contexts), as the handlers reach them:
 * play hands the parameters of setAudioState on, operate and operateAt a command (1 play, 2 pause,
 * 3 stop, 4 seek) for one audio id, addListener3 hands the listener a new audio id.
 */
abstract class AudioPlayer(context: ApiContext2) : ApiHandler<ApiContext2>(context) {

    interface Callback {
        fun onSuccess()
        fun onFailed(errCode: Int, extraMsg: String)
    }

    /**
     * A handler that listens to the player takes only the calls it overrides.
     */
    interface Listener : Callback {
        override fun onSuccess() {}
        override fun onFailed(errCode: Int, extraMsg: String) {}
        fun onEvent(o: Any?) {}
    }

    interface MixCallback {
        fun onFail(errMsg: String)
    }

    abstract fun mixAudioIntoVideo(videoPath: String, audioParams: JSONArray, mixCallback: MixCallback): String?

    abstract fun outputNameOf(callback: ValueCallback<Int>)

    abstract fun execute(audioId: Int, type: Int, callback: Callback, vararg args: Any?)

    @Throws(JSONException::class)
    abstract fun setAudioState(jsonParams: String, callback: Callback)

    @Throws(JSONException::class)
    fun play(jsonParams: String, callback: Callback) = setAudioState(jsonParams, callback)

    fun operate(audioId: Int, type: Int, listener: Callback) = execute(audioId, type, listener)

    fun operateAt(audioId: Int, type: Int, listener: Callback, currentTime: Int?) = execute(audioId, type, listener, currentTime)

    /** The listener's onEvent gets the id of a new audio instance. */
    fun addListener3(listener: Listener) = outputNameOf { listener.onEvent(it) }
}
