package app.sandbox.api

/**
 * The app info of a mini-app whose packages are loaded: its id and its launch info, which lists
 * the packages.
 */
abstract class BaseLaunchInfo : AppInfo()
