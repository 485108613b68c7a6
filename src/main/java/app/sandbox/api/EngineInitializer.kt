package app.sandbox.api

import app.engine.helium.Helium
import app.runtime.AppbrandContext
import com.he.HeliumApp

class EngineInitializer(
    context: ApiContext2
) : AsyncApiBase3(context) {

    override fun asyncExecute(canvasCallback: Callback2) {
        // Once loaded, the engine is not loaded again and success is reported at once.
        if (Helium.isLoaded()) {
            canvasCallback.onSuccess()
        } else {
            val runtime = AppbrandContext.getInst()
            Helium.loadEngine(runtime.getApplicationContext(), EngineInitCallback(canvasCallback))
        }
    }

    private class EngineInitCallback(private val callback: Callback2) : Helium.LoadCallback {
        override fun onFailure(exception: Exception?) {
            callback.onError(exception)
        }

        /**
         * The engine instance is ignored. Only success is signalled.
         */
        override fun onLoaded(engine: HeliumApp?) {
            callback.onSuccess()
        }
    }
}
