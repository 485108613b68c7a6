package app.sandbox.api

/**
 * A place to show on a map: its name, address, coordinates, the map's zoom, and who asked (the
 * call's parameters).
 */
class PoiInfo(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val scale: Int,
    val refererInfo: String)
