package app.sandbox.api

import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.host.HostProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The API runtime of one host: finds the handler of a call (its generators first, in the order
 * they were added, then the resolver), lets the pre-handlers take the call, and else has the
 * handler run it. A call no handler takes gets ApiInvokeResult.DEFAULT.
 */
open class SandboxAppApiRuntime(
    private val context: HostProvider,
    private val resolver: ApiHandlerResolver
) : AdHost {
    private val generators = CopyOnWriteArrayList<ApiHandlerGenerator>()
    private var preHandler: AbsApiPreHandler? = null

    override fun getEnvironment(): HostProvider = context

    fun addGenerator(generator: ApiHandlerGenerator) {
        generators.add(generator)
    }

    @Synchronized
    fun registerPreHandlers(vararg preHandlers: AbsApiPreHandler) {
        for (handler in preHandlers) {
            val first = preHandler
            if (first == null) preHandler = handler else first.setNextHandler(handler)
        }
    }

    override fun dispatch(invokeInfo: ApiInvokeInfo): ApiInvokeResult {
        val handler = generators.firstNotNullOfOrNull { it.resolve(invokeInfo) }
            ?: resolver.resolve(this, invokeInfo)
            ?: return ApiInvokeResult.DEFAULT
        // A pre-handler that holds the call may answer it before the handler runs.
        handler.setInvokeInfo(invokeInfo)
        return preHandler?.dispatch(invokeInfo, handler) ?: handler.invoke(invokeInfo)
    }
}
