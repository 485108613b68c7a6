package app.sandbox.api

import android.os.Build
import app.appbrand.AppbrandManager

/**
 * The user of this device as ContextModule.getUserInfo2 reports it: ids, session and whether the
 * user is logged in, with the device's id and brand.
 */
class DeviceInfo(
    val userId: String?,
    val secUid: String?,
    val sessionId: String?,
    val isLogin: Boolean
) {
    /** As the host's config, else its device provider, gives it. */
    val deviceId: String?
        get() = AppbrandManager.getInstance().resolveDeviceId()

    val brand: String?
        get() = Build.BRAND
}
