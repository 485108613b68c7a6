package app.sandbox.api

import app.sandbox.api.core.entity.data.api.info.ApiInfoEntity

/**
 * This adds nothing to ReportAnalyticsApiHandler. It only fixes the runtime and entity types.
 */
class ApiRuntimeHandler constructor(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):ReportAnalyticsApiHandler(apiRuntime, apiInfoEntity)
