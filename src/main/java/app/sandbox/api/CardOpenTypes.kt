package app.sandbox.api

import android.os.Bundle
import app.sandbox.api.bridge.BridgeApi
import platform.bdp.core.AppError

/** What an open's schema was found to be: 2 a one-card (its request), 1 a Lynx or JS URL, 0 nothing. */
class SchemaMatch {
    var type = 0
    var cardRequest: OneCardUriEntity? = null

    companion object {
        fun empty() = SchemaMatch()
    }
}

/** Why a card could not open. */
class StatusError(code: Int, message: String, cause: Throwable?) : AppError(code, message, cause)

/** A change of a card's state for its host (code 3: the template did not load). */
class StatusEvent(@JvmField val code: Int, @JvmField val message: String, @JvmField val extra: Bundle?)

/** The views a card's templates can use beyond the engine's own (none by default). */
open class CardOptions {
    open fun createComponents(): List<Any> = emptyList()
}

typealias LynxComponentFactory = CardOptions

/** An open's params from a host that brings its own bridge, options and scripts. */
class CardParams(private val bridge: BridgeApi, private val options: CardOptions, private val scripts: Array<String>) : ParamMap() {
    fun bridge() = bridge
    fun options() = options
    fun scripts() = scripts
}
