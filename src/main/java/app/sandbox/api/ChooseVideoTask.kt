package app.sandbox.api

import app.sandbox.api.ChooseMediaApi.Companion.handleVideoFile

/**
 * Answers chooseVideo with the first of the chosen videos.
 */
class ChooseVideoTask(private val callback: ChooseVideoCallback, private val paths: List<String>) : Runnable {
    override fun run() {
        (callback.owner.outer as ChooseMediaApi).handleVideoFile(paths[0])
    }
}
