package app.sandbox.api

/**
 * What a chosen video's answer goes to: the chooseVideo handler.
 */
interface ChooseVideoOwner {
    val outer: AsyncApiHandler
}
