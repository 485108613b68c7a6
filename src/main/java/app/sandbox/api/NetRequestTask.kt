package app.sandbox.api

import app.lib.core.net.NetManager
import java.util.HashMap

/**
 * Each execute call sends one request and returns its body.
 */
class NetRequestTask<T>(val url: String, val method: String, val param: HashMap<*, *>) : Task {
    override fun execute(): Any? {
        val response = NetManager.getInst().request(RequestBuilder.build(RequestBuilder.instance, url, method, param))
        return response.body()
    }
}
