package app.sandbox.api

import android.Manifest

/**
 * A mini-app permission as the API descriptors number it (ApiAccess.appPermissions): the scope
 * getSetting names it by, what the permission dialog calls it, and the Android permissions the
 * phone must also allow for it.
 */
enum class BdpPermission(val permissionType: Int, val scope: String, val label: String, val sysPermissions: Array<String>?) {
    PHONE_NUMBER(11, "scope.phoneNumber", "手机号码", null),
    LOCATION(12, "scope.userLocation", "地理位置",
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)),
    RECORD(13, "scope.record", "麦克风", arrayOf(Manifest.permission.RECORD_AUDIO)),
    CAMERA(14, "scope.camera", "摄像头", arrayOf(Manifest.permission.CAMERA)),
    ADDRESS(15, "scope.address", "通讯地址", null),
    ALBUM(17, "scope.album", "相册", arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE));

    companion object {
        @JvmStatic
        fun makeFromAppPermissionType(permissionType: Int): BdpPermission =
            values().first { it.permissionType == permissionType }
    }
}
