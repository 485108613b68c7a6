/*
 * Holds the source and target paths of a rename; toString shows both.
 */
package app.sandbox.api

data class FileRenameRequest(@JvmField val oldPath: String, @JvmField val newPath: String) {
    override fun toString(): String {
        return "Request(oldPath='$oldPath', newPath='$newPath')"
    }
}
