package app.sandbox.api

/**
 * How a card was asked for (CardUriParser): whether the schema lacked a group id, its publish
 * stage (the scene type, e.g. "current") and version; the host's name and environment; what the
 * card meta requests send besides.
 */
class AppParams(val isGroupEmpty: Boolean, val type: String?, val version: String?) : Marker {
    var hostName: String? = null
    var environment: String? = null
    var developerId: String? = null
    var aid: String? = null
    var appVersion: String? = null
}

/** A card package's meta, as the developer service gives it: where the package is, its md5, the verify URL and whether its developer is an inner one. */
class PackageMeta(val paths: List<String>, val md5: String) {
    var verifyUrl: String? = null
    var innerDeveloper = false
}
