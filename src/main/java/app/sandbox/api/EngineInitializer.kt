/*
 * Makes sure the Helium engine is loaded before reporting success. If it is already loaded,
 * success is reported at once on the calling thread. Otherwise the load is started with the
 * application, and its outcome is passed on through EngineInitCallback.
 */
package app.sandbox.api

import app.engine.helium.Helium
import app.appbrand.AppbrandManager
import com.he.HeliumApp

class EngineInitializer(
    context: ApiContext2
) : AsyncApiBase3(context) {

    override fun execute(canvasCallback: Callback2) {
        if (Helium.isLoaded()) {
            canvasCallback.onSuccess()
        } else {
            val runtime = AppbrandManager.getInstance()
            Helium.loadEngine(runtime.getApplication(), EngineInitCallback(canvasCallback))
        }
    }

    private class EngineInitCallback(private val callback: Callback2) : Helium.LoadCallback {
        override fun onFailure(exception: Exception?) {
            callback.onError(exception)
        }

        /**
         * The loaded engine instance is ignored, and a null engine still counts as success.
         */
        override fun onLoaded(engine: HeliumApp?) {
            callback.onSuccess()
        }
    }
}
