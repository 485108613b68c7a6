package app.sandbox.api

/**
 * unzip's request.
 */
class UnzipRequest(@JvmField val zipFilePath: String, @JvmField val targetPath: String)
