package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * The base of LegacyRequest, which adds nothing and whose API no registry names: ApiHandlerSimple
 * under the name a Java binding can extend.
 */
open class RequestBase(host: AdHost, apiInfo: ApiInfoEntity) : ApiHandlerSimple(host, apiInfo)
