package app.lynx.bridge

import app.sandbox.api.ApiHandler3
import app.sandbox.api.ApiHandler4
import app.sandbox.api.ApiHandlerGenerator
import app.sandbox.api.invoke.ApiInvokeInfo

internal class ApiInvokerAdapter(
    private val owner: InvokerOwner,
    private val apiRuntime: ApiHandler4
) : ApiHandlerGenerator {
    override fun resolve(apiInfo: ApiInvokeInfo): ApiHandler3? {
        // Read on every call rather than captured, so a replaced context on owner.outer is picked
        // up.
        val bdLynxApiContext = owner.outer.bdLynxApiContext
        return bdLynxApiContext.resolveApi(apiRuntime, apiInfo)
    }

}
