/*
 * Shares SetStorageHandler's behaviour unchanged, bound to a SandboxAppApiRuntime.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class SetStorageSyncApi(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
  SetStorageHandler(apiRuntime,apiInfoEntity)
