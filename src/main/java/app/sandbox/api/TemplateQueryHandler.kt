package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Base of the unsubscribe handler: the call's params go as they are to the host's subscription
 * service.
 */
abstract class TemplateQueryHandler(runtime: SandboxAppApiRuntime, api: ApiInfoEntity) :
    SubscriptionServiceHandler<TemplateQueryHandler.TemplateQueryParams>(runtime, api, { TemplateQueryParams() }) {

    /** The call's params: the service reads them from the call itself. */
    class TemplateQueryParams
}
