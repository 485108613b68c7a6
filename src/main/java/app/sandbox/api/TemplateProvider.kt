package app.sandbox.api

import kotlin.jvm.functions.Function1

/** Gives a card's template: a group's config (config.json), and a card of it read by that config. */
interface TemplateProvider {
    fun getName(): String

    fun loadTemplate(groupId: String, cardId: String, extraParamsHolder: ExtraParamsHolder?,
                     templateLoaderCallback: TemplateLoaderCallback?)

    fun fetchAndLoadGroupConfig(groupId: String, extraParamsHolder: ExtraParamsHolder?,
                                function: Function1<GroupConfig?, Unit>?)
}

/** Gets a card's template, null when there is none. */
interface TemplateLoaderCallback {
    fun onTemplateLoaded(payload: CardPayload?)
}

/** A group's config: its version and its cards by card id. */
class GroupConfig(val version: String, val cards: Map<String, PreloadRequest>) {
    override fun toString() = "GroupConfig(version=$version, cards=${cards.keys})"
}

/** Hands on the config of one card of a group's config (null: no group, or no such card). */
class CardConfigFinder(private val found: Function1<PreloadRequest?, Unit>, private val cardId: String) :
    Function1<GroupConfig?, Unit> {
    override fun invoke(groupConfig: GroupConfig?) = found.invoke(groupConfig?.cards?.get(cardId))
}
