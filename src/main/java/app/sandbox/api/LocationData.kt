package app.sandbox.api

/**
 * A fix of the phone's position as getLocation answers it, and the ways locating fails.
 */
class LocationData(
    val latitude: Double,
    val longitude: Double,
    val speed: Float,
    val accuracy: Float,
    val altitude: Double,
    val verticalAccuracy: Float,
    val horizontalAccuracy: Float,
    val city: String?
) {
    enum class LocateFailType {
        LOCATE_FAIL,
        INVALID_LAT_LNG
    }
}
