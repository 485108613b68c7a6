package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Inherits all behaviour from RemoveStorageApi and adds no members.
 */
class SimpleApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : RemoveStorageApi(apiRuntime, apiInfoEntity)
