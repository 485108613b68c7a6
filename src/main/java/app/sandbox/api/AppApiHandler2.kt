package app.sandbox.api

import app.api.entity.ApiInfoEntity

/**
 * Adds no behaviour of its own; all handling comes from SetStorageHandler.
 */
class AppApiHandler2(apiRuntime: ApiRuntime, apiInfoEntity: ApiInfoEntity) :
  SetStorageHandler(apiRuntime,apiInfoEntity)
