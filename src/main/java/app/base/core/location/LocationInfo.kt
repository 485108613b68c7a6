package app.base.core.location

import android.location.Location

/**
 * A fix of the phone's position, as the location service gives it (WGS-84 latitude and
 * longitude, its time).
 */
class LocationInfo(location: Location) : Location(location)
