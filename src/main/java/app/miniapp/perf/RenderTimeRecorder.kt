package app.miniapp.perf

/**
 * The render times (ms) the pages report: the first render of a page and its latest re-render.
 */
object RenderTimeRecorder {
    @JvmStatic
    var firstRenderTime: Long = 0
        private set

    @JvmStatic
    var reRenderTime: Long = 0
        private set

    @JvmStatic
    fun recordFirstRenderTime(duration: Long) {
        firstRenderTime = duration
    }

    @JvmStatic
    fun recordReRenderTime(duration: Long) {
        reRenderTime = duration
    }
}
