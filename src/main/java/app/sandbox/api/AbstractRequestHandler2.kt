/*
 * Abstract handler over a HostProvider whose subclasses implement openInnerMap for a PoiInfo and
 * dispatch for a RequestPayload, each answering through its callback.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

abstract class AbstractRequestHandler2(context: HostProvider) :
    ApiHandler<HostProvider>(context) {
    abstract fun openInnerMap(poiInfo: PoiInfo, callback: ApiCallback)

    abstract fun dispatch(param: RequestPayload, callback: ResultCallback4<RequestPayload>)
}
