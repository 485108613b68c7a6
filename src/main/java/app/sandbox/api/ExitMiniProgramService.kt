package app.sandbox.api


/**
 * Exits the running mini-app: the activity it shows on finishes, on the main thread; a full exit
 * also takes the activity's task off the phone's recent apps.
 */
class ExitMiniProgramService(context: ApiContext2) : BaseApiHandler7(context) {
    override fun handleResult(success: Boolean, callback: ApiCallback) {
        val activity = host.currentActivity
        if (activity == null) {
            callback.onResult(OperateResult(ResultType.ERROR_INTERNAL_ERROR, "activity is null"))
            return
        }
        ThreadUtils.runOnMain {
            if (success) activity.finishAndRemoveTask() else activity.finish()
        }
        callback.onSuccess()
    }
}
