package app.sandbox.api

import app.sandbox.api.base.core.api.invoke.model.ApiInfoEntity

/**
 * Inherits all behaviour from RemoveStorageApi and adds no members.
 */
class SimpleApiHandler(apiRuntime: ApiRuntime, apiInfoEntity: ApiInfoEntity) : RemoveStorageApi(apiRuntime, apiInfoEntity)
