package app.sandbox.api

/**
 * The kind of load a package cache item was made for: a normal launch, an async route, a preload
 * or a silent start.
 */
enum class ItemType {
    normal, async, preload, silence
}

typealias RequestType = ItemType

typealias PkgSubType = RouteMode
