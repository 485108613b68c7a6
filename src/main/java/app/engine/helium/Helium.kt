package app.engine.helium

import android.content.Context
import com.he.HeliumApp

/**
 * Loads the Helium canvas engine once per process; a game's canvas needs it loaded.
 */
object Helium {
    @Volatile
    private var engine: HeliumApp? = null

    @JvmStatic
    fun isLoaded() = engine != null

    /** Loads the engine and tells the callback, on the calling thread. */
    @JvmStatic
    @Synchronized
    fun loadEngine(context: Context, callback: LoadCallback) {
        val loaded = try {
            engine ?: HeliumApp(context)
        } catch (e: Exception) {
            callback.onFailure(e)
            return
        }
        engine = loaded
        callback.onLoaded(loaded)
    }

    interface LoadCallback {
        fun onFailure(exception: Exception?)

        fun onLoaded(engine: HeliumApp?)
    }
}
