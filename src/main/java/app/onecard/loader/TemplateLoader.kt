package app.onecard.loader

import app.sandbox.api.CardPayload

/** Loads a card's template. */
interface TemplateLoader {
    /** Hears how a card's template load went (on the main thread). */
    interface Callback {
        fun onTemplateReady(template: CardPayload, verifyUrl: String, isPreload: Boolean, pubStage: String)

        fun onLoadFailed()
    }
}
