package app.sandbox.api

/**
 * saveFile's result: the path the file was saved at, or the missing parent folder.
 */
class SaveResult(type: ApiErrorCode, @JvmField val savedPath: String? = null) : ApiErrorResult(type) {
    var parentPath: String? = null
}
