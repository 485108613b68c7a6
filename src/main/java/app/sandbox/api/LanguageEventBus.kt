package app.sandbox.api

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the listeners of the host's language, which a host with several languages tells. */
class LanguageEventBus private constructor() {
    private val listeners = CopyOnWriteArrayList<LocaleListener>()

    fun register(listener: LocaleListener) {
        listeners.add(listener)
    }

    companion object {
        private val instance = LanguageEventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Listens to the host's language (ShortcutDialogs.LocaleHelper). */
interface LocaleListener
