/*
 * Adapts a BDLynxModule to ApiHandlerGenerator. Each resolve call fetches the module's current
 * bdLynxApiContext and has it resolve the invocation against the AdHost given at construction,
 * passing back its result, which may be null.
 */
package app.lynx.bridge

import app.api.info.ApiInvokeInfo
import app.sandbox.api.AdHost
import app.sandbox.api.ApiHandler2
import app.sandbox.api.ApiHandlerGenerator
import com.bytedance.bdp.bdlynxapi.BDLynxModule

internal class ApiInvokerAdapter(
    private val owner: BDLynxModule,
    private val apiRuntime: AdHost
) : ApiHandlerGenerator {
    override fun resolve(apiInfo: ApiInvokeInfo): ApiHandler2? {
        // Read on every call rather than captured.
        val bdLynxApiContext = owner.bdLynxApiContext
        return bdLynxApiContext.resolveApi(apiRuntime, apiInfo)
    }

}
