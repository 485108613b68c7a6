package app.runtime

/**
 * The running mini-app's launch info that its title bar reads: the capsule's offset from the top
 * of the screen (dp), when the launch gives one. No launch of this runtime gives one.
 */
class AppHolder private constructor() {
    private val appInfo = AppInfo()

    fun getAppInfo(): AppInfo = appInfo

    class AppInfo {
        val capsuleOffset: Int = 0

        fun hasCapsuleOffset(): Boolean = false
    }

    companion object {
        private val instance = AppHolder()

        @JvmStatic
        fun getInstance(): AppHolder = instance
    }
}
