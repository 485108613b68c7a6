/*
 * Maps integer commands onto the RecorderManager singleton and forwards its events to a Callback.
 * Only the start command reads arguments, and it converts them into RecorderParams.
 */
package app.sandbox.api

import app.logging.Log2 as AppLog

class RecorderServiceImpl(context: ApiContext2) : BaseRecorderService(context) {

    private val logTag = "RecorderServiceImpl"

    // 1: start with the parameters in args, 2: stop, 3: pause, 4: resume
    override fun operate(command: Int, vararg args: Any?) {
        when (command) {
            1 -> {
                // Start expects at least six arguments in the order duration, sample rate,
                // channels, encoding, file path and max duration. A short array or a wrong type
                // throws, is caught and logged, and the recorder is not started.
                try {
                    val duration = args[0] as Int
                    val sampleRate = args[1] as Int
                    val channels = args[2] as Int
                    val encoding = args[3] as Int
                    val filePath = args[4] as String?
                    val maxDuration = args[5] as Int

                    // Duration is widened to Long and encoding is narrowed to Short, which keeps
                    // only the low 16 bits, e.g. 65538 becomes 2.
                    val params = RecorderManager.RecorderParams(
                        duration.toLong(),
                        sampleRate,
                        channels,
                        encoding.toShort(),
                        filePath,
                        maxDuration
                    )
                    RecorderManager.getInstance().start(params)
                } catch (exception: Exception) {
                    AppLog.logError(logTag, "Start recorder received error: ", exception, " with args: ", args)
                }
            }
            2 -> {
                RecorderManager.getInstance().stop()
            }
            3 -> {
                RecorderManager.getInstance().pause()
            }
            4 -> {
                RecorderManager.getInstance().resume()
            }
            else -> {
                AppLog.logError(logTag, "Unknown operate recorder command: ", command, " with args: ", args)
            }
        }
    }

    /**
     * Each call wraps the given callback in a new RecorderCallback before handing it to the
     * manager.
     */
    override fun registerListener(callback: Callback) {
        RecorderManager.getInstance().setListener(RecorderCallback(callback))
    }

    private class RecorderCallback(private val callback: Callback) : RecorderManager.RecorderListener {
        override fun onMessage(eventId: String?, message: String?) {
            // Null event ids or messages reach the callback as empty strings, while a null buffer
            // is passed through unchanged.
            this.callback.onMessage(eventId.orEmpty(), message.orEmpty())
        }

        override fun onData(buffer: ByteArray?, isLastFrame: Boolean) {
            this.callback.onData(buffer, isLastFrame)
        }
    }
}
