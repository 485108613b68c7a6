package app.sandbox.api

import android.os.Bundle

/** An opened card as its host holds it: events sent to the card, and its release. */
abstract class CardController : AppHandle() {
    abstract fun release()

    abstract fun dispatchEvent(eventName: String, params: Bundle?)
}

/** A controller that keeps the state of its card's load. */
abstract class BaseCardController : CardController() {
    var stateTracker: CardStateTracker? = CardStateTracker()
}

/** Whether the card shown came from a preload. */
class CardStateTracker {
    var preload = false
        private set

    fun updatePreload(preload: Boolean) {
        this.preload = preload
    }
}
