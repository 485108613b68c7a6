/*
 * Value type for a write request: equals and hashCode compare path, data and encoding, and
 * ByteArray data is compared by reference because arrays don't override equals.
 */
package app.sandbox.api

import kotlin.jvm.JvmField

class FileWriteRequest(@JvmField val filePath: String, @JvmField val data: Any?, @JvmField val encoding: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileWriteRequest) return false

        if (filePath != other.filePath) return false
        if (data != other.data) return false
        if (encoding != other.encoding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filePath.hashCode()
        // Null data hashes as 0.
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + encoding.hashCode()
        return result
    }

    override fun toString(): String {
        return "Request(filePath='$filePath', data=$data, encoding='$encoding')"
    }
}
