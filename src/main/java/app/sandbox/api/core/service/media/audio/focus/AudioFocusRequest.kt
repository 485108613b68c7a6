package app.sandbox.api.core.service.media.audio.focus

/**
 * A player's request of the phone's audio focus: the focus it asks for (focusState), whether it
 * takes the focus from the runtime's other players too (scope SELF_ONLY), what it plays (usage),
 * and the callback told of each change of its focus.
 */
class AudioFocusRequest(
    val focusState: FocusState,
    val scope: FocusScope?,
    val usage: Usage?,
    val callback: Callback
) {
    /** In the order of the phone's focus gains, then its losses. */
    enum class FocusState {
        FOCUS_NONE, GAIN, GAIN_TRANSIENT, GAIN_TRANSIENT_MAY_DUCK, GAIN_TRANSIENT_EXCLUSIVE,
        LOSS, LOSS_TRANSIENT, FOCUS_LOSS_TRANSIENT_CAN_DUCK
    }

    enum class FocusResult { FOCUS_REQUEST_FAILED, FOCUS_REQUEST_GRANTED, FOCUS_REQUEST_DELAYED }

    enum class FocusScope { SELF_ONLY }

    enum class Usage { USAGE_MEDIA }

    interface Callback {
        fun onFocusChange(focusState: FocusState)
    }
}
