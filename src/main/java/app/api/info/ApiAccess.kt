package app.api.info

/**
 * The permission an API declares: whether the check applies, and the scopes and Android
 * permissions it names.
 */
class ApiAccess(
    @JvmField val isCheckEnabled: Boolean,
    @JvmField val scopes: IntArray?,
    @JvmField val permissions: Array<String>?,
    @JvmField val extraScopes: IntArray?,
    @JvmField val extraPermissions: Array<String>?
) {
    companion object {
        @JvmField
        val DEFAULT = ApiAccess(false, null, null, null, null)
    }
}
