package miniapp.base.entity

/**
 * A mini-app as the game center's server describes it, or as the host knows the running one: its
 * id, name and icon.
 */
class AppInfoEntity(@JvmField val appId: String?, @JvmField val appName: String?, @JvmField val icon: String?)
