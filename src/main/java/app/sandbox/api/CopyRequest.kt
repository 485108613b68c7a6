package app.sandbox.api

/**
 * copyFile's request.
 */
class CopyRequest(@JvmField val srcPath: String, @JvmField val destPath: String)
