/*
 * Takes all its behaviour from ReportAnalyticsApiHandler, bound to a SandboxAppApiRuntime.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class ReportAnalyticsApi constructor(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):ReportAnalyticsApiHandler(apiRuntime, apiInfoEntity)
