package app.sandbox.api

/**
 * readFile's request; an empty encoding reads the bytes.
 */
class ReadFileRequest(@JvmField val filePath: String, @JvmField val encoding: String)
