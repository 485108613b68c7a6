package app.runtime.main.host.state

import app.runtime.base.entity.AppInfoParser

/**
 * What setBgAudioState sets on the background audio: the source and the time (ms) to start at.
 */
class AuthState(val src: String, val startTime: Int) {
    companion object {
        /** Null when the text is no JSON object or names no src. */
        @JvmStatic
        fun parse(json: String, parser: AppInfoParser): AuthState? {
            val params = parser.parse(json) ?: return null
            val src = params.optString("src")
            return if (src.isEmpty()) null else AuthState(src, params.optInt("startTime"))
        }
    }
}
