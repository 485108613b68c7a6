package app.sandbox.api

/**
 * access's request.
 */
class FileAccessRequest(@JvmField val path: String)
