/*
 * Shares one system audio focus among several in-process requests. requestFocus registers each
 * request and asks the AudioManager only while the cached focusState lies outside the
 * GAIN..GAIN_TRANSIENT_EXCLUSIVE range. One reused listener turns each system change into a
 * FocusState and forwards it to every registered callback. SELF_ONLY requests also announce a
 * matching loss to the others when they arrive, and a regained focus when they leave. Once the
 * last request is abandoned, the system focus is released and focusState is reset.
 */
package app.sandbox.api

import android.content.Context
import android.media.AudioManager
import app.host.HostProvider
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.FocusState.FOCUS_LOSS_TRANSIENT_CAN_DUCK
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.FocusState.FOCUS_NONE
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.FocusState.GAIN
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.FocusState.GAIN_TRANSIENT
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.FocusState.GAIN_TRANSIENT_EXCLUSIVE
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.FocusState.GAIN_TRANSIENT_MAY_DUCK
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.FocusState.LOSS
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.FocusState.LOSS_TRANSIENT
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest.Usage.USAGE_MEDIA
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * All callers share one request list and one focus state through the lazy companion instance.
 */
internal class AudioFocusManager private constructor() {
    /**
     * contains() before offer() keeps each request, compared by equals, listed only once.
     */
    private val requests: ConcurrentLinkedDeque<AudioFocusRequest> = ConcurrentLinkedDeque<AudioFocusRequest>()
    private var audioManager: AudioManager? = null
    /**
     * Written under the requests lock, both by the listener and by abandonFocus.
     */
    private var focusState: AudioFocusRequest.FocusState = FOCUS_NONE
    /**
     * Reused so that abandonAudioFocus gets the same object that requestAudioFocus registered.
     */
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    fun requestFocus(context: HostProvider, request: AudioFocusRequest): AudioFocusRequest.FocusResult {
        // Runs before the new request is added, so it reaches earlier requests, and the request
        // itself if it is already listed. For example, a GAIN_TRANSIENT request sends
        // LOSS_TRANSIENT to each of them.
        if (request.scope == AudioFocusRequest.FocusScope.SELF_ONLY) {
            for (item in requests) {
                item.callback.onFocusChange(when (request.focusState) {
                    GAIN -> LOSS
                    GAIN_TRANSIENT, GAIN_TRANSIENT_EXCLUSIVE -> LOSS_TRANSIENT
                    GAIN_TRANSIENT_MAY_DUCK -> FOCUS_LOSS_TRANSIENT_CAN_DUCK
                    else -> FOCUS_NONE
                })
            }
        }
        if (!requests.contains(request)) {
            requests.offer(request)
        }
        // The range follows the declaration order of FocusState; while the cached state is inside
        // it, the call answers granted without asking the system.
        return if (focusState !in GAIN..GAIN_TRANSIENT_EXCLUSIVE) {
            ensureAudioManager(context)
            // The request stays listed even when no audio service is found.
            val finalAudioManager = audioManager ?: return AudioFocusRequest.FocusResult.FOCUS_REQUEST_FAILED
            if (focusListener == null) {
                focusListener = AudioManager.OnAudioFocusChangeListener {
                    synchronized(requests) {
                        focusState = when (it) {
                            AudioManager.AUDIOFOCUS_GAIN -> GAIN
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> GAIN_TRANSIENT
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> GAIN_TRANSIENT_MAY_DUCK
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> GAIN_TRANSIENT_EXCLUSIVE
                            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> LOSS_TRANSIENT
                            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> FOCUS_LOSS_TRANSIENT_CAN_DUCK
                            AudioManager.AUDIOFOCUS_LOSS -> LOSS
                            else -> FOCUS_NONE
                        }
                        for (item in requests) {
                            item.callback.onFocusChange(focusState)
                        }
                    }
                }
            }
            // Media usage asks on the music stream and every other usage on the alarm stream; any
            // state other than the three named gains asks for a plain transient gain.
            when (finalAudioManager.requestAudioFocus(focusListener, when (request.usage) {
                USAGE_MEDIA -> AudioManager.STREAM_MUSIC
                else -> AudioManager.STREAM_ALARM
            }, when (request.focusState) {
                GAIN -> AudioManager.AUDIOFOCUS_GAIN
                GAIN_TRANSIENT_MAY_DUCK -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                GAIN_TRANSIENT_EXCLUSIVE -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
                else -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            })) {
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> AudioFocusRequest.FocusResult.FOCUS_REQUEST_GRANTED
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> AudioFocusRequest.FocusResult.FOCUS_REQUEST_DELAYED
                else -> AudioFocusRequest.FocusResult.FOCUS_REQUEST_FAILED
            }
        } else {
            AudioFocusRequest.FocusResult.FOCUS_REQUEST_GRANTED
        }
    }

    private fun ensureAudioManager(apiContext: HostProvider) {
        if (audioManager == null) {
            val service = apiContext.context.getSystemService(Context.AUDIO_SERVICE)
            if (service is AudioManager) {
                audioManager = service
            }
        }
    }

    fun abandonFocus(context: HostProvider, request: AudioFocusRequest) {
        requests.remove(request)
        if (request.scope == AudioFocusRequest.FocusScope.SELF_ONLY) {
            for (item in requests) {
                // Sent to each remaining request after a SELF_ONLY one leaves.
                item.callback.onFocusChange(GAIN)
            }
        }
        // Resetting focusState lets the next requestFocus reach the system again.
        if (requests.size == 0) {
            ensureAudioManager(context)
            audioManager?.abandonAudioFocus(focusListener)
            synchronized(requests) {
                focusState = FOCUS_NONE
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED builds exactly one manager even under concurrent first access.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ::AudioFocusManager)
        val instance: AudioFocusManager by lazyInstance
    }
}
