package app.sandbox.api

import base.util.game.button.GameButtonHelper

/** Loads the images that the game's buttons will show ahead, off the main thread. */
class PreloadImagesRunnable(private val paths: List<String>) : Runnable {
    override fun run() {
        paths.forEach { GameButtonHelper.loadImage(it) }
    }
}
