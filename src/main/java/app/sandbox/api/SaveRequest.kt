package app.sandbox.api

/**
 * saveFile's request: the file at filePath is kept at tempPath, or under a new name in the user
 * folder when tempPath is empty.
 */
class SaveRequest(@JvmField val tempPath: String, @JvmField val filePath: String)
