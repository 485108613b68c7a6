/*
 * A directory path plus a recursive flag; toString prints it as MkDirEntity.Request.
 */
package app.sandbox.api

data class MkDirRequest(@JvmField val dirPath: String, @JvmField val recursive: Boolean) {
    override fun toString(): String {
        return "MkDirEntity.Request(dirPath='$dirPath', recursive=$recursive)"
    }
}
