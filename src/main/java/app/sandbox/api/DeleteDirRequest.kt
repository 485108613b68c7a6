package app.sandbox.api

/**
 * Request to delete a directory.
 */
data class DeleteDirRequest(
    @JvmField
    val dirPath: String, // target dir path
    @JvmField
    val recursive: Boolean // whether the directory's contents are deleted too
) {
    /**
     * Prints under the DeleteDirEntity.Request label, not this class's name.
     */
    override fun toString(): String {
        return "DeleteDirEntity.Request(dirPath='" + dirPath + "', recursive=" + recursive + ")"
    }
}
