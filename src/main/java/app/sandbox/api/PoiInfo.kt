package app.sandbox.api

class PoiInfo(
    name: String,
    address: String,
    latitude: Double,
    longitude: Double,
    type: Int,
    extraInfo: String)
