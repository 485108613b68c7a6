package app.sandbox.api

/**
 * readdir's request.
 */
class ReadDirRequest(@JvmField val dirPath: String)
