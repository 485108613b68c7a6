package chain.handler

import app.sandbox.api.Chain
import app.sandbox.api.ChainResult

/**
 * Each handler ends its step with proceed or finish; for the last handler next is null, so proceed
 * reports PROCESS_FINISH.
 */
abstract class ChainHandler(@JvmField val chain: Chain, @JvmField val next: ChainHandler?) {

    enum class Mode {
        UPDATE_ONLY,
        CHECK_STATE,
    }

    // Hands over to the next handler, or ends the chain when there is none.
    fun proceed(mode: Mode?) {
        next?.process(mode) ?: finish(ChainResult.PROCESS_FINISH, null)
    }

    fun finish(result: ChainResult, data: Any?) {
        chain.finish(result, data)
    }

    abstract fun process(mode: Mode?)
    abstract fun reset()
}
