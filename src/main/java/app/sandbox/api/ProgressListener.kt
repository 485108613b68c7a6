package app.sandbox.api

/**
 * The outcome of a CallbackAbility operation, told to the API that started it: succeeded,
 * completed, or failed with a message.
 */
interface ProgressListener {
    fun onSuccess() {}

    fun onComplete() {}

    fun onFailure(extraMsg: String)
}
