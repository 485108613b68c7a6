package app.sandbox.api

/** How a step of a shortcut chain ends it. */
typealias ChainResult = InstallResult

/**
 * The end of a shortcut chain. ProcessChainInstall and ShortcutManager2 read them by position:
 * the failures 0-3 and 7-9, the successes 4-6.
 */
enum class InstallResult(private val desc: String) {
    PERMISSION_DENY("permission deny"),
    ROM_PERMISSION_DENY("rom permission deny"),
    NATIVE_EXCEPTION("native exception"),
    FEATURE_UNSUPPORTED("feature unsupported"),
    PROCESS_FINISH("process finish"),
    ALREADY_INSTALLED("already installed"),
    INSTALL_SUCCESS("install success"),
    USER_CANCEL("user cancel"),
    INSTALL_FAIL("install fail"),
    TIME_OUT("time out");

    fun getDesc() = desc
}
