package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * unlink and removeSavedFile. Adds no behaviour of its own; all handling comes from FileApi.
 */
class DeleteFileApi(apiHost: AdHost, apiInfoEntity: ApiInfoEntity) : FileApi(apiHost, apiInfoEntity)
