package app.core.host

import app.sandbox.api.ApiRuntimeBase

/**
 * Hands the outcome of a real-name verification (AntiAddictionMgr.startVerify) to the check that
 * started it.
 */
class VerifyCallback(private val handler: ApiRuntimeBase) {
    fun onVerified() = handler.onVerified()

    fun onFailed() = handler.onVerifyFailed()
}
