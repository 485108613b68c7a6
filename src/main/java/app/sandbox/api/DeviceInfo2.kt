package app.sandbox.api

/**
 * Device info
 *
 */
class DeviceInfo2(val osName: String,
                  val osVersion: String,
                  val manufacturer: String,
                  val brand: String,
                  val model: String,
                  val extraInfo: String?
)
