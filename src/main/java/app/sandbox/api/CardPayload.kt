/*
 * Carries card bytes, an optional callback and an assignable uri; groupId and cardId aren't kept.
 */
package app.sandbox.api

import android.net.Uri

class CardPayload(val data: ByteArray, groupId: String, cardId: String, val callback: ExtraParamsHolder?) {
    var uri: Uri? = null
}
