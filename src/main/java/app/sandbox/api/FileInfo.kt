package app.sandbox.api

/**
 * Information about a file.
 */
data class FileInfo(
    @JvmField
    val path: String, // File path
    @JvmField
    val createTime: Long,
    @JvmField
    val size: Long,
    @JvmField
    val digest: String? // digest algo result
) {
    /**
     * The digest is nullable and prints as "null" when absent.
     */
    override fun toString(): String {
        return "FileInfo(path='" + path + "', createTime=" + createTime + ", size=" + size + ", digest=" + digest + ")"
    }
}
