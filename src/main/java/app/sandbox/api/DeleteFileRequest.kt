package app.sandbox.api

/**
 * Request to delete a file.
 */
data class DeleteFileRequest(
    @JvmField
    val filePath: String // target file path
) {
    /**
     * Prints under the DeleteFileEntity.Request label, not this class's name.
     */
    override fun toString(): String {
        return "DeleteFileEntity.Request(filePath='" + filePath + "')"
    }
}
