/*
 * Wraps a file path for a stat request; equals and hashCode depend only on the path, so two
 * requests for one path act as the same map key.
 */
package app.sandbox.api

class StatFileRequest(@JvmField val path:String) {

    override fun equals(other: Any?): Boolean {
        if (this===other){
            return true
        }
        if (other is StatFileRequest){
            return this.path==other.path
        }
        return false
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun toString(): String {
       return "StatFileEntity.Request(path='$path')"
    }


}
