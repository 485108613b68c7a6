package app.sandbox.api

import app.common.base.bridge.data.BridgeData

/**
 * A handler of one type of bridge call ("actionLog", ...): it takes the call's data and gives
 * back its answer, or null for none.
 */
interface BridgeHandler {
    fun getType(): String

    fun handle(data: BridgeData?): BridgeData?
}
