package app.sandbox.api

/**
 * The shortcut service's answer to an APK shortcut's request, as the APK request's status: 5 the
 * shortcut added, 0 the permission refused, 12 any other failure.
 */
class ShortcutResponseListener(
    private val manager: ApkShortcutManager,
    private val request: ApkRequest,
    private val callback: ApkShortcutManager.ResultCallback?
) : ShortcutCallback {
    override fun onShortcutInfo(info: ShortcutCallback.ShortcutInfo?) {
        callback?.onResult(request, 5)
    }

    override fun onShortcutError(errorEnum: ShortcutCallback.ShortcutError) {
        callback?.onResult(request, if (errorEnum == ShortcutCallback.ShortcutError.PERMISSION_DENY) 0 else 12)
    }
}
