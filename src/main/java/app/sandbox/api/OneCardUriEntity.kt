/*
 * Holds one card reference whose identity is groupId, cardId and extras. equals, hashCode and
 * toString use only those three, so label and cardInfo never affect equality. extras is mutable,
 * so changing it while the object is a hash key changes its hash.
 */
package app.sandbox.api

import app.util.SceneInfo

class OneCardUriEntity(val groupId: String, val cardId: String, var extras: ExtraParamsHolder?){
    var label: String? = null
    var cardInfo: SceneInfo? = null

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is OneCardUriEntity) {
            return false
        }
        return groupId == obj.groupId && cardId == obj.cardId && extras == obj.extras
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + cardId.hashCode()
        result = 31 * result + (extras?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OneCardUriEntity(groupId=$groupId, cardId=$cardId, extras=$extras)"
    }

}
