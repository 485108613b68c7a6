/*
 * Holds eight mutable launch values, exposed to Java as plain fields, and compares and hashes
 * instances by all of them, so two instances with the same values are equal and share a hash code.
 */
package app.sandbox.api

import kotlin.jvm.JvmField
import org.json.JSONObject

data class ColdLaunchOptionEntity(
    @JvmField
    var path: String? = null,
    @JvmField
    var query: String? = null,
    @JvmField
    var scene: String? = null,
    @JvmField
    var subScene: String? = null,
    @JvmField
    var shareTicket: String? = null,
    @JvmField
    var groupId: String? = null,
    @JvmField
    var refererInfo: JSONObject? = null,
    @JvmField
    var isSticky: Boolean = true
) {
    /**
     * Identity is checked first; otherwise every one of the eight properties must match, which
     * keeps equality in step with the fields hashCode mixes in.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                    (
                    other is ColdLaunchOptionEntity
                    && path == other.path
                    && query == other.query
                    && scene == other.scene
                    && subScene == other.subScene
                    && shareTicket == other.shareTicket
                    && groupId == other.groupId
                    && refererInfo == other.refererInfo
                    && isSticky == other.isSticky
                )
    }

    override fun hashCode(): Int {
        // Null fields add 0, and each step multiplies the running value by 31 before adding the
        // next field; for example, with all strings and refererInfo null and isSticky true, every
        // step stays 0 and the last gives 31*0+1 = 1.
        var result = path?.hashCode() ?: 0
        result = 31 * result + (query?.hashCode() ?: 0)
        result = 31 * result + (scene?.hashCode() ?: 0)
        result = 31 * result + (subScene?.hashCode() ?: 0)
        result = 31 * result + (shareTicket?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (refererInfo?.hashCode() ?: 0)
        result = 31 * result + (if (isSticky) 1 else 0)
        return result
    }
}
