package app.sandbox.api

/**
 * The user of this device as ContextModule.getUserInfo2 reports it: ids, session and whether the
 * user is logged in.
 */
class DeviceInfo(
    val userId: String?,
    val secUid: String?,
    val sessionId: String?,
    val isLogin: Boolean
)
