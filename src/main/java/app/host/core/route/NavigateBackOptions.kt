package app.host.core.route

/**
 * How far navigateBack goes: the number of pages to close.
 */
class NavigateBackOptions {
    @JvmField
    var delta: Int = 1
}
