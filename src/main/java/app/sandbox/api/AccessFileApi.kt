package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * access and accessSync. Adds no behaviour of its own; all handling comes from FilePathApiBase.
 */
class AccessFileApi(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    FilePathApiBase(sandboxAppApiRuntime, apiInfoEntity)
