package app.sandbox.api

/**
 * Request for information about a file.
 */
data class FileInfoRequest(
    @JvmField
    val filePath: String, // File path
    @JvmField
    val fileType: FileType,
    @JvmField
    val digestAlgorithm: String? // Digest algorithm to use, may be null
) {
    /**
     * Prints under the GetFileInfoEntity.Request label. A null digestAlgorithm prints as "null".
     */
    override fun toString(): String {
        return "GetFileInfoEntity.Request(filePath='" + filePath + "', fileType=" + fileType + ", digestAlgorithm=" + digestAlgorithm + ")"
    }
}
