/*
 * Binds RemoveStorageApi's behaviour, unchanged, to an AdHost runtime.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class RemoveStorageHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : RemoveStorageApi(apiRuntime, apiInfoEntity)
