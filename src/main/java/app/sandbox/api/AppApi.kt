package app.sandbox.api

import app.api.entity.ApiInfoEntity

/**
 * Adds no behaviour of its own; everything is inherited from ShowToastApi2.
 */
class AppApi(sandboxAppApiRuntime: ApiRuntime, apiInfoEntity: ApiInfoEntity) : ShowToastApi2(sandboxAppApiRuntime, apiInfoEntity)
