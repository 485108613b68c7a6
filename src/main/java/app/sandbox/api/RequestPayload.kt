package app.sandbox.api

/**
 * A place for the location service: its coordinates, and the city and address found for them.
 */
open class RequestPayload(val latitude: Double?, val longitude: Double?, val city: String?, val address: String?)
