/*
 * Takes all its behaviour from BaseEventApi, bound to an AdHost runtime.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class ReportAppLogApi(
        sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity
) : BaseEventApi(sandboxAppApiRuntime, apiInfoEntity)
