package app.api.info

/**
 * The permission an API declares: whether the check applies, and the mini-app permissions
 * (BdpPermission) and Android permissions the permission pre-handler asks for first, and others.
 */
class ApiAccess(
    @JvmField val isCheckEnabled: Boolean,
    @JvmField val appPermissions: IntArray?,
    @JvmField val sysPermissions: Array<String>?,
    @JvmField val extraScopes: IntArray?,
    @JvmField val extraPermissions: Array<String>?
) {
    companion object {
        @JvmField
        val DEFAULT = ApiAccess(false, null, null, null, null)
    }
}
